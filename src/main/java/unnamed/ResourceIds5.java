/*
 * Holds a table of public static int fields and public static int arrays, with no methods or logic
 * of its own; other code reads these values by field name. Each scalar field either gets a small
 * literal from 1 to 74 or has no initializer, in which case Java gives it 0. The arrays hold
 * hexadecimal int literals, and some values recur across several arrays. No expression in the
 * class ties a scalar field to any array. Nothing is final, so any field or array element can be
 * reassigned at run time, and every later reader in the program sees that write.
 */
package unnamed;

/**
 * Declared final and with no constructor written, so Java supplies a public no-argument one. Every
 * member is static, so an instance holds no state of its own.
 */
public final class ResourceIds5 {
  /**
   * Not final, so this is not a constant variable in the Java sense. A reader gets the value the
   * field holds at the moment of the read, including any reassignment made elsewhere. The first
   * such read also triggers initialization of the whole class, which builds every array declared
   * below.
   */
  public static int indexA=11;
  /**
   * With no initializer this holds 0, the default for a static int. indexA8, indexD0 and indexD3
   * below also start at 0 this way rather than from a literal.
   */
  public static int indexA0;
  public static int indexA1=23;
  public static int indexA2=12;
  public static int indexA3=15;
  /**
   * Values are not unique: indexA4 and indexA7 both hold 10. Two of these fields comparing equal
   * therefore does not show that they are the same field.
   */
  public static int indexA4=10;
  public static int indexA5=5;
  public static int indexA6=2;
  public static int indexA7=10;
  public static int indexA8;
  public static int indexA9=2;
  public static int indexAa=5;
  public static int indexAb=8;
  /**
   * As a subscript, 60 is in range only for styleableRb, which has 75 entries. The next-longest
   * array, styleableD1, has 42 entries (subscripts 0 to 41), so indexing it with 60 would throw
   * ArrayIndexOutOfBoundsException.
   */
  public static int indexAc=60;
  public static int indexB=12;
  public static int indexB0=2;
  public static int indexB1=24;
  public static int indexB2=13;
  public static int indexB3=16;
  public static int indexB4=11;
  public static int indexB5=6;
  public static int indexB6=3;
  public static int indexB7=11;
  public static int indexB8=1;
  public static int indexB9=3;
  public static int indexBa=6;
  public static int indexBb=9;
  /**
   * The c-suffixed fields form a rising run. It goes indexac = 34 through indexzc = 59, then
   * indexAc = 60, indexBc = 61 and indexCc = 62, one apart and in name order.
   */
  public static int indexBc=61;
  public static int indexC=13;
  public static int indexC1=25;
  public static int indexC2=14;
  public static int indexC4=12;
  public static int indexC5=7;
  public static int indexC6=4;
  public static int indexC7=12;
  public static int indexC8=2;
  public static int indexC9=4;
  public static int indexCa=7;
  public static int indexCb=10;
  public static int indexCc=62;
  public static int indexD=14;
  public static int indexD0;
  public static int indexD1=26;
  public static int indexD2=15;
  public static int indexD3;
  public static int indexD4=13;
  public static int indexD5=11;
  public static int indexD7=13;
  public static int indexD8=3;
  public static int indexD9=5;
  public static int indexDa=8;
  public static int indexDb=11;
  /**
   * The c-suffixed run jumps here from 62 at indexCc to 65. No field in this class holds 63 or 64.
   */
  public static int indexDc=65;
  public static int indexE=15;
  public static int indexE0=1;
  public static int indexE1=27;
  public static int indexE2=16;
  public static int indexE4=14;
  public static int indexE5=12;
  public static int indexE6;
  public static int indexE7=14;
  public static int indexE8=4;
  public static int indexE9=6;
  public static int indexEa=9;
  public static int indexEb=12;
  public static int indexEc=66;
  public static int indexF=16;
  public static int indexF0=2;
  public static int indexF1=28;
  public static int indexF2=17;
  public static int indexF3;
  public static int indexF4=15;
  public static int indexF6=1;
  public static int indexF7=17;
  public static int indexF8=5;
  public static int indexFb=13;
  public static int indexFc=67;
  public static int indexG=17;
  public static int indexG0=3;
  public static int indexG1=29;
  public static int indexG2=18;
  public static int indexG3=1;
  public static int indexG4=16;
  public static int indexG5;
  public static int indexG6=2;
  public static int indexG8=6;
  public static int indexG9;
  public static int indexGa;
  public static int indexGb=14;
  public static int indexGc=68;
  public static int indexH=18;
  public static int indexH0=4;
  public static int indexH1=30;
  public static int indexH2=19;
  public static int indexH3=2;
  public static int indexH4=17;
  public static int indexH5=1;
  public static int indexH6=3;
  public static int indexH7=1;
  public static int indexH8=7;
  public static int indexH9=2;
  public static int indexHb=15;
  public static int indexHc=69;
  public static int indexI=19;
  public static int indexI0=5;
  public static int indexI1=31;
  public static int indexI2=20;
  public static int indexI3=3;
  public static int indexI4=18;
  public static int indexI5=2;
  public static int indexI6=4;
  public static int indexI7=2;
  public static int indexI8=8;
  public static int indexI9=3;
  public static int indexIa;
  public static int indexIb=16;
  public static int indexIc=70;
  public static int indexJ=20;
  public static int indexJ0=6;
  public static int indexJ1=32;
  public static int indexJ2=21;
  public static int indexJ3=4;
  public static int indexJ4=19;
  public static int indexJ5=3;
  public static int indexJ6=5;
  public static int indexJ7=3;
  public static int indexJ8=9;
  public static int indexJ9=4;
  public static int indexJb=17;
  public static int indexJc=71;
  public static int indexK=21;
  public static int indexK0=7;
  public static int indexK1=33;
  public static int indexK2=22;
  public static int indexK4=21;
  public static int indexK5=4;
  public static int indexK6=6;
  public static int indexK7=4;
  public static int indexK8=10;
  public static int indexK9=5;
  public static int indexKa;
  public static int indexKb=18;
  /**
   * At 74, this is the largest value of any scalar field in the class. It equals the last valid
   * subscript of styleableRb, whose 75 entries take subscripts 0 to 74.
   */
  public static int indexKc=72;
  public static int indexL=22;
  public static int indexL0=8;
  public static int indexL1=34;
  public static int indexL2=23;
  public static int indexL3;
  public static int indexL4=22;
  public static int indexL5=6;
  public static int indexL6=7;
  public static int indexL7=5;
  public static int indexL8=11;
  public static int indexL9=6;
  public static int indexLa=1;
  public static int indexLb=19;
  public static int indexLc=73;
  public static int indexM=23;
  public static int indexM0=9;
  public static int indexM1=35;
  public static int indexM2=24;
  public static int indexM3=1;
  public static int indexM4=23;
  public static int indexM5=7;
  public static int indexM6=8;
  public static int indexM7=6;
  public static int indexM8=12;
  public static int indexM9=7;
  public static int indexMa=2;
  public static int indexMb=20;
  public static int indexMc=74;
  public static int indexN=24;
  public static int indexN0=10;
  public static int indexN1=36;
  public static int indexN2=25;
  public static int indexN5=8;
  public static int indexN6=9;
  public static int indexN7=7;
  public static int indexN8=13;
  public static int indexN9=8;
  public static int indexNb=21;
  public static int indexO=25;
  public static int indexO0=11;
  public static int indexO1=37;
  public static int indexO2=26;
  public static int indexO3;
  public static int indexO4;
  public static int indexO5=9;
  public static int indexO6=10;
  public static int indexO7=8;
  public static int indexO8=14;
  public static int indexO9=9;
  public static int indexOa;
  public static int indexOb=22;
  /**
   * With no initializer this is 0, which breaks the c-suffixed run that rose to 74 at indexMc. The
   * run restarts with indexPc = 1 and indexQc = 2, and later climbs again from indexTc = 1 to
   * indexZc = 7.
   */
  public static int indexOc;
  public static int indexP=26;
  public static int indexP0=12;
  public static int indexP1=39;
  public static int indexP2=27;
  public static int indexP3=1;
  public static int indexP4=1;
  public static int indexP5=10;
  public static int indexP6=11;
  public static int indexP7=9;
  public static int indexP8=15;
  public static int indexP9=10;
  public static int indexPa=1;
  public static int indexPb=23;
  public static int indexPc=1;
  public static int indexQ=27;
  public static int indexQ0=13;
  public static int indexQ1=40;
  public static int indexQ2=28;
  public static int indexQ3=2;
  public static int indexQ4=2;
  public static int indexQ7=10;
  public static int indexQ8=16;
  public static int indexQ9=11;
  public static int indexQa=2;
  public static int indexQb=24;
  public static int indexQc=2;
  public static int indexR0=14;
  public static int indexR1=41;
  public static int indexR2=29;
  public static int indexR4=3;
  public static int indexR5;
  public static int indexR6;
  public static int indexR7=11;
  public static int indexR9=12;
  public static int indexRa=3;
  public static int indexRb=25;
  /**
   * Single-letter fields from indexA to indexQ hold 11 to 27, one apart. Here the values restart
   * at 1 and climb again to indexZ = 8, so the alphabetical order of the names does not follow the
   * order of the values.
   */
  public static int indexS=1;
  public static int indexS0=15;
  public static int indexS2=30;
  public static int indexS3=4;
  public static int indexS4=4;
  public static int indexS5=1;
  public static int indexS6=1;
  public static int indexS7=12;
  public static int indexS8;
  public static int indexS9=13;
  public static int indexSa=4;
  public static int indexSb=26;
  public static int indexSc;
  public static int indexT=2;
  public static int indexT0=16;
  public static int indexT1;
  public static int indexT2=31;
  public static int indexT3=5;
  public static int indexT4=5;
  public static int indexT5=2;
  public static int indexT6=2;
  public static int indexT7=13;
  public static int indexT8=3;
  public static int indexT9=14;
  public static int indexTa=5;
  public static int indexTb=27;
  /**
   * Another restart: indexSc is 0 and the c-suffixed values start again at 1 here, counting up to
   * indexZc = 7.
   */
  public static int indexTc=1;
  public static int indexU=3;
  public static int indexU0=17;
  public static int indexU1=1;
  public static int indexU2=32;
  public static int indexU3=6;
  public static int indexU5=3;
  public static int indexU6=3;
  public static int indexU7=14;
  public static int indexU8=4;
  public static int indexU9=15;
  public static int indexUa=6;
  public static int indexUb=28;
  public static int indexUc=2;
  public static int indexV=4;
  public static int indexV0=18;
  public static int indexV1=2;
  public static int indexV4;
  public static int indexV5=4;
  public static int indexV6=4;
  public static int indexV7=15;
  public static int indexV8=7;
  public static int indexV9=16;
  public static int indexVa=7;
  public static int indexVb=29;
  public static int indexVc=3;
  public static int indexW=5;
  public static int indexW0=19;
  public static int indexW1=3;
  public static int indexW2;
  public static int indexW3;
  public static int indexW4=2;
  public static int indexW6=5;
  public static int indexW7=16;
  public static int indexW8=8;
  public static int indexW9=17;
  public static int indexWa=8;
  public static int indexWb=30;
  public static int indexWc=4;
  public static int indexX=6;
  public static int indexX0=20;
  public static int indexX1=4;
  public static int indexX2=1;
  public static int indexX3=1;
  public static int indexX4=4;
  public static int indexX5;
  public static int indexX6=6;
  public static int indexX7=17;
  public static int indexX8=9;
  public static int indexX9=18;
  public static int indexXa=9;
  public static int indexXb=31;
  public static int indexXc=5;
  public static int indexY=7;
  public static int indexY0=21;
  public static int indexY1=5;
  public static int indexY3=2;
  public static int indexY4=7;
  public static int indexY5=1;
  public static int indexY6=7;
  public static int indexY7=18;
  public static int indexY8=10;
  public static int indexY9=19;
  public static int indexYa=10;
  public static int indexYb=32;
  public static int indexYc=6;
  public static int indexZ=8;
  public static int indexZ0=22;
  public static int indexZ1=6;
  public static int indexZ2;
  public static int indexZ3=3;
  public static int indexZ6=8;
  public static int indexZ7=19;
  public static int indexZ8=11;
  public static int indexZ9=20;
  public static int indexZa=11;
  public static int indexZb=33;
  public static int indexZc=7;
  public static int indexa0=9;
  public static int indexa1=24;
  public static int indexa3=1;
  public static int indexa4=4;
  public static int indexa5=1;
  public static int indexa6;
  public static int indexa7=9;
  public static int indexa8=20;
  public static int indexa9=16;
  public static int indexaa=21;
  public static int indexab=12;
  public static int indexac=34;
  public static int indexad=8;
  /**
   * Left at 0, after which indexc to indexj count up again from 1 to 8. The same restart happens
   * at indexl (0) before indexm and indexn, and at indexp (0) before indexq onward up to indexz =
   * 10.
   */
  public static int indexb;
  public static int indexb0=10;
  public static int indexb2;
  public static int indexb3=2;
  public static int indexb5=2;
  public static int indexb6=1;
  public static int indexb7=10;
  public static int indexb8=21;
  public static int indexb9=17;
  public static int indexba=22;
  public static int indexbb=13;
  public static int indexbc=35;
  public static int indexc=1;
  public static int indexc0=11;
  public static int indexc1;
  public static int indexc2=1;
  public static int indexc4;
  public static int indexc5=3;
  public static int indexc7=11;
  public static int indexc8=22;
  /**
   * Holds 24, while its neighbours indexc8 and indexca hold 22 and 23. Within one letter group,
   * values therefore do not rise in name order, and a field's value cannot be worked out from
   * where it sits in the list.
   */
  public static int indexc9=24;
  public static int indexca=23;
  public static int indexcb=14;
  public static int indexcc=36;
  public static int indexd=2;
  public static int indexd0=12;
  public static int indexd2=2;
  public static int indexd3;
  public static int indexd4=1;
  public static int indexd5=4;
  public static int indexd6;
  public static int indexd7=12;
  public static int indexd8=23;
  public static int indexd9=27;
  public static int indexda=24;
  public static int indexdb=15;
  public static int indexdc=37;
  public static int indexe=3;
  public static int indexe0=13;
  public static int indexe1;
  public static int indexe2=3;
  public static int indexe3=2;
  public static int indexe4=2;
  public static int indexe5=5;
  public static int indexe6=1;
  public static int indexe7=13;
  public static int indexe8=24;
  public static int indexea=25;
  public static int indexeb=16;
  public static int indexec=38;
  public static int indexf=4;
  public static int indexf0=14;
  public static int indexf1=1;
  public static int indexf2=4;
  public static int indexf3=3;
  public static int indexf4=3;
  public static int indexf5=7;
  public static int indexf7=14;
  public static int indexf8=25;
  public static int indexf9;
  public static int indexfa=26;
  public static int indexfb=17;
  public static int indexfc=39;
  public static int indexg=5;
  public static int indexg0=15;
  public static int indexg1=3;
  public static int indexg3=4;
  public static int indexg4=4;
  public static int indexg5=8;
  public static int indexg6;
  public static int indexg7=15;
  public static int indexg8=26;
  public static int indexg9=1;
  public static int indexga=27;
  public static int indexgb=18;
  public static int indexgc=40;
  public static int indexh=6;
  public static int indexh1=4;
  public static int indexh2;
  public static int indexh3=5;
  public static int indexh5=9;
  public static int indexh6=1;
  public static int indexh7=16;
  public static int indexh8=27;
  public static int indexh9=2;
  public static int indexha=28;
  public static int indexhb=19;
  public static int indexhc=41;
  public static int indexi=7;
  public static int indexi0;
  public static int indexi1=5;
  public static int indexi2=1;
  public static int indexi3=6;
  public static int indexi4;
  public static int indexi5=10;
  public static int indexi6=2;
  public static int indexi7=17;
  public static int indexi8=28;
  public static int indexi9=3;
  public static int indexia=29;
  public static int indexib=20;
  public static int indexic=42;
  public static int indexj=8;
  public static int indexj0=1;
  public static int indexj1=6;
  public static int indexj4=1;
  public static int indexj6=3;
  public static int indexj7=18;
  public static int indexj8=29;
  public static int indexj9=4;
  public static int indexja=30;
  public static int indexjb=21;
  public static int indexjc=43;
  public static int indexk0=2;
  public static int indexk1=7;
  public static int indexk2;
  public static int indexk3;
  public static int indexk4=2;
  public static int indexk5;
  public static int indexk6=4;
  public static int indexk7=19;
  /**
   * Jumps from indexj8 = 29 to 32 here, then continues at indexl8 = 33. The 8-suffixed series is
   * not one apart throughout.
   */
  public static int indexk8=32;
  public static int indexk9=5;
  public static int indexka=31;
  public static int indexkb=22;
  public static int indexkc=44;
  public static int indexl;
  public static int indexl0=3;
  public static int indexl1=8;
  public static int indexl2=1;
  public static int indexl3=1;
  public static int indexl4=3;
  public static int indexl5=1;
  public static int indexl6=5;
  public static int indexl7=20;
  public static int indexl8=33;
  public static int indexl9=6;
  public static int indexla=32;
  public static int indexlb=23;
  public static int indexlc=45;
  public static int indexm=1;
  public static int indexm0=4;
  public static int indexm1=9;
  public static int indexm2=2;
  public static int indexm4=4;
  public static int indexm5=2;
  public static int indexm6=6;
  public static int indexm7=21;
  public static int indexm8=34;
  public static int indexm9=7;
  public static int indexma=33;
  public static int indexmb=24;
  public static int indexmc=46;
  public static int indexn=2;
  public static int indexn0=5;
  public static int indexn1=10;
  public static int indexn3;
  public static int indexn4=5;
  public static int indexn5=3;
  public static int indexn7=22;
  public static int indexn8=35;
  public static int indexn9=8;
  public static int indexna=34;
  public static int indexnb=25;
  public static int indexnc=47;
  public static int indexo0=6;
  public static int indexo1=11;
  public static int indexo2;
  public static int indexo3=1;
  public static int indexo4=6;
  public static int indexo5=4;
  public static int indexo6;
  public static int indexo7=23;
  public static int indexo8=36;
  public static int indexo9=9;
  public static int indexoa=35;
  public static int indexob=26;
  public static int indexoc=48;
  public static int indexp;
  public static int indexp0=7;
  public static int indexp1=12;
  public static int indexp2=1;
  public static int indexp3=2;
  public static int indexp5=5;
  public static int indexp6=1;
  public static int indexp8=37;
  public static int indexpa=36;
  public static int indexpc=49;
  public static int indexq=1;
  public static int indexq0=8;
  public static int indexq1=13;
  public static int indexq2=2;
  public static int indexq3=3;
  public static int indexq4;
  public static int indexq5=6;
  public static int indexq6=2;
  public static int indexq7;
  public static int indexq9;
  public static int indexqa=37;
  public static int indexqb;
  public static int indexqc=50;
  public static int indexr=2;
  public static int indexr0=9;
  public static int indexr1=14;
  public static int indexr2=3;
  public static int indexr3=4;
  public static int indexr4=1;
  public static int indexr5=7;
  public static int indexr6=3;
  public static int indexr7=1;
  public static int indexr8;
  public static int indexr9=1;
  public static int indexra=38;
  public static int indexrc=51;
  public static int indexs=3;
  public static int indexs0=10;
  public static int indexs1=15;
  public static int indexs2=4;
  public static int indexs3=5;
  public static int indexs4=2;
  public static int indexs5=8;
  public static int indexs6=4;
  public static int indexs7=2;
  public static int indexs9=2;
  public static int indexsa=39;
  public static int indexsb;
  public static int indexsc=52;
  public static int indext=4;
  public static int indext0=11;
  public static int indext1=16;
  public static int indext2=5;
  public static int indext3=6;
  public static int indext4=3;
  public static int indext5=9;
  public static int indext7=3;
  public static int indext8;
  public static int indext9=3;
  public static int indexta=40;
  /**
   * After indexsb, which has no initializer and so is 0, the b-suffixed values restart here at 1.
   * They count up through indexzb = 7, although lower-case fields before them reached 26 at
   * indexob.
   */
  public static int indextb=1;
  public static int indextc=53;
  public static int indexu=5;
  public static int indexu0=12;
  public static int indexu1=17;
  public static int indexu2=6;
  public static int indexu3=7;
  public static int indexu4=4;
  public static int indexu6;
  public static int indexu7=4;
  public static int indexu8=1;
  public static int indexu9=4;
  public static int indexub=2;
  public static int indexuc=54;
  public static int indexv=6;
  public static int indexv0=13;
  public static int indexv1=18;
  public static int indexv2=7;
  public static int indexv3=8;
  public static int indexv4=5;
  public static int indexv5;
  public static int indexv6=1;
  public static int indexv7=5;
  public static int indexv9=5;
  public static int indexva;
  public static int indexvb=3;
  public static int indexvc=55;
  public static int indexw=7;
  public static int indexw0=14;
  public static int indexw1=19;
  public static int indexw2=8;
  public static int indexw3=9;
  public static int indexw4=6;
  public static int indexw5=1;
  public static int indexw6=2;
  public static int indexw7=6;
  public static int indexw8;
  public static int indexw9=6;
  public static int indexwa=1;
  public static int indexwb=4;
  public static int indexwc=56;
  public static int indexx=8;
  public static int indexx0=15;
  public static int indexx1=20;
  public static int indexx2=9;
  public static int indexx3=10;
  public static int indexx4=7;
  public static int indexx5=2;
  public static int indexx7=7;
  public static int indexx9=9;
  public static int indexxa=2;
  public static int indexxb=5;
  public static int indexxc=57;
  public static int indexy=9;
  public static int indexy0=16;
  public static int indexy1=21;
  public static int indexy2=10;
  public static int indexy3=11;
  public static int indexy4=8;
  public static int indexy5=3;
  public static int indexy6;
  public static int indexy7=8;
  public static int indexy8;
  public static int indexy9=10;
  public static int indexya=3;
  public static int indexyb=6;
  public static int indexyc=58;
  public static int indexz=10;
  public static int indexz1=22;
  public static int indexz2=11;
  public static int indexz3=12;
  public static int indexz4=9;
  public static int indexz5=4;
  public static int indexz6=1;
  public static int indexz7=9;
  public static int indexza=4;
  public static int indexzb=7;
  public static int indexzc=59;
  /**
   * Nine entries, subscripts 0 to 8, in ascending numeric order. The field is a non-final
   * reference to one array object shared by every reader. Writing styleableA[i] changes that
   * shared object in place, and assigning a new array, or null, replaces it for all later readers.
   */
  public static int[] styleableA={
      0x010100d4, 0x0101048f, 0x01010540, 0x7f0401d4,
      0x7f0401f4, 0x7f040327, 0x7f040328, 0x7f040329,
      0x7f0404c2
  };
  /**
   * Three entries that count up by one, from 0x7f040323 to 0x7f040325. Only subscripts 0 to 2 are
   * valid.
   */
  public static int[] styleableK={
      0x7f040323, 0x7f040324, 0x7f040325
  };
  /**
   * Twenty-eight entries in ascending order, subscripts 0 to 27.
   */
  public static int[] styleableO={
      0x7f04004b, 0x7f040057, 0x7f040061, 0x7f040062,
      0x7f040063, 0x7f040064, 0x7f040065, 0x7f040066,
      0x7f040068, 0x7f040069, 0x7f04006a, 0x7f04006b,
      0x7f04006c, 0x7f04006d, 0x7f04006e, 0x7f04006f,
      0x7f040070, 0x7f040071, 0x7f040072, 0x7f040285,
      0x7f040286, 0x7f0402db, 0x7f04039a, 0x7f0403a0,
      0x7f0403f3, 0x7f0403f5, 0x7f0405b6, 0x7f0405b7
  };
  /**
   * Sixteen entries in ascending order. The one entry starting 0x0101 is first because it is
   * numerically smaller than every 0x7f entry after it.
   */
  public static int[] styleableR={
      0x01010139, 0x7f040276, 0x7f04029f, 0x7f0402a2,
      0x7f0402a7, 0x7f0403ab, 0x7f04047d, 0x7f040480,
      0x7f04058f, 0x7f040592, 0x7f0405a3, 0x7f0405c0,
      0x7f0405c6, 0x7f0405c8, 0x7f0405c9, 0x7f0405ca
  };
  /**
   * Seventeen entries in ascending order, subscripts 0 to 16.
   */
  public static int[] styleableH0={
      0x7f040035, 0x7f04005f, 0x7f0401d4, 0x7f040216,
      0x7f040217, 0x7f040218, 0x7f040219, 0x7f04021a,
      0x7f04021b, 0x7f04021c, 0x7f04027a, 0x7f0403a7,
      0x7f0403ec, 0x7f040401, 0x7f040403, 0x7f040404,
      0x7f04043f
  };
  /**
   * Five entries. The last two, 0x7f040465 and 0x7f040470, also appear in many other arrays here,
   * so a change to that pair has to be made in each array that holds it.
   */
  public static int[] styleableZ0={
      0x01010140, 0x7f040150, 0x7f0402b6, 0x7f040465,
      0x7f040470
  };
  /**
   * Twenty-five entries in ascending order, subscripts 0 to 24. All three values of styleableY2
   * also occur here.
   */
  public static int[] styleableC0={
      0x0101011f, 0x01010120, 0x01010440, 0x7f04005f,
      0x7f040079, 0x7f04007a, 0x7f04007b, 0x7f04007c,
      0x7f04007d, 0x7f04007e, 0x7f040080, 0x7f040081,
      0x7f040082, 0x7f040083, 0x7f04025f, 0x7f04035c,
      0x7f04035d, 0x7f04035e, 0x7f040401, 0x7f040403,
      0x7f040404, 0x7f040408, 0x7f040465, 0x7f040470,
      0x7f04047c
  };
  /**
   * Eleven entries that rise by exactly one, from 0x7f0400b7 to 0x7f0400c1, with no gaps. For
   * example, styleableB1[10] is 0x7f0400b7 + 10 = 0x7f0400c1.
   */
  public static int[] styleableB1={
      0x7f0400b7, 0x7f0400b8, 0x7f0400b9, 0x7f0400ba,
      0x7f0400bb, 0x7f0400bc, 0x7f0400bd, 0x7f0400be,
      0x7f0400bf, 0x7f0400c0, 0x7f0400c1
  };
  /**
   * Forty-two entries in ascending order, subscripts 0 to 41. This is the longest array after
   * styleableRb.
   */
  public static int[] styleableD1={
      0x01010034, 0x01010095, 0x01010098, 0x010100ab,
      0x0101011f, 0x0101014f, 0x010101e5, 0x7f0400cb,
      0x7f0400cc, 0x7f0400d0, 0x7f0400d1, 0x7f0400d4,
      0x7f0400d5, 0x7f0400d6, 0x7f0400d8, 0x7f0400d9,
      0x7f0400da, 0x7f0400db, 0x7f0400dc, 0x7f0400dd,
      0x7f0400de, 0x7f0400e3, 0x7f0400e4, 0x7f0400e5,
      0x7f0400e7, 0x7f0400f7, 0x7f0400f8, 0x7f0400f9,
      0x7f0400fa, 0x7f0400fb, 0x7f0400fc, 0x7f0400fd,
      0x7f0401e8, 0x7f040277, 0x7f040289, 0x7f04028e,
      0x7f040441, 0x7f040465, 0x7f040470, 0x7f040483,
      0x7f04053d, 0x7f04054c
  };
  /**
   * Seven entries, subscripts 0 to 6.
   */
  public static int[] styleableS1={
      0x7f0400ca, 0x7f0400df, 0x7f0400e0, 0x7f0400e1,
      0x7f040462, 0x7f040491, 0x7f040492
  };
  /**
   * Five entries, subscripts 0 to 4.
   */
  public static int[] styleableA2={
      0x7f04029e, 0x7f0402a1, 0x7f0402a3, 0x7f0402a5,
      0x7f0402a6
  };
  public static int[] styleableG2={
      0x7f0400f3, 0x7f0400f6
  };
  /**
   * Three entries. The middle one, 0x7f04037e, is the single entry of styleableQ8.
   */
  public static int[] styleableJ2={
      0x7f0400f4, 0x7f04037e, 0x7f040463
  };
  /**
   * Thirty-three entries in ascending order, subscripts 0 to 32.
   */
  public static int[] styleableN2={
      0x7f040103, 0x7f040104, 0x7f040105, 0x7f040106,
      0x7f040107, 0x7f040108, 0x7f040179, 0x7f0401ff,
      0x7f040200, 0x7f040201, 0x7f040202, 0x7f040203,
      0x7f040204, 0x7f040205, 0x7f040206, 0x7f040207,
      0x7f040208, 0x7f040209, 0x7f040215, 0x7f04025a,
      0x7f04039f, 0x7f040455, 0x7f040457, 0x7f0404c3,
      0x7f0404cf, 0x7f0404d1, 0x7f04056f, 0x7f040571,
      0x7f040572, 0x7f040579, 0x7f04057a, 0x7f04057d,
      0x7f040580
  };
  public static int[] styleableV2={
      0x7f0402e5, 0x7f0402e6
  };
  /**
   * Three entries, all of which also occur in styleableC0.
   */
  public static int[] styleableY2={
      0x7f04005f, 0x7f040401, 0x7f040408
  };
  public static int[] styleableC3={
      0x7f040102, 0x7f0401d4, 0x7f04020b, 0x7f04020c,
      0x7f040277, 0x7f040483, 0x7f040489
  };
  public static int[] styleableJ3={
      0x7f040077, 0x7f040078
  };
  /**
   * Seventeen entries in ascending order, subscripts 0 to 16.
   */
  public static int[] styleableM3={
      0x0101000e, 0x7f04005f, 0x7f040060, 0x7f040087,
      0x7f0401d4, 0x7f0401e8, 0x7f04021d, 0x7f04021e,
      0x7f040277, 0x7f040287, 0x7f04039d, 0x7f040427,
      0x7f040441, 0x7f040465, 0x7f040470, 0x7f040483,
      0x7f0405b2
  };
  /**
   * A single entry equal to styleableJ3[0], so only subscript 0 is valid. It is a separate array
   * object, so writing into one does not change the other.
   */
  public static int[] styleableC3b={
      0x7f040077
  };
  /**
   * Five entries. Subscripts 1 to 4 hold the same four values as styleableR3 subscripts 0 to 3.
   */
  public static int[] styleableE3={
      0x7f04005f, 0x7f04035a, 0x7f04035c, 0x7f04035d,
      0x7f04035e
  };
  public static int[] styleableK3={
      0x7f040282, 0x7f04032c
  };
  public static int[] styleableN3={
      0x01010109, 0x01010200, 0x7f04025c
  };
  /**
   * Nine entries in ascending order, subscripts 0 to 8.
   */
  public static int[] styleableR3={
      0x7f04035a, 0x7f04035c, 0x7f04035d, 0x7f04035e,
      0x7f040401, 0x7f040403, 0x7f040404, 0x7f040406,
      0x7f040408
  };
  public static int[] styleableV3={
      0x7f04029d, 0x7f0402a4, 0x7f04059f, 0x7f0405a1,
      0x7f0405a2
  };
  public static int[] styleableB4={
      0x7f040158, 0x7f040159, 0x7f040168, 0x7f0402a2,
      0x7f0402a6
  };
  /**
   * Seven entries, subscripts 0 to 6.
   */
  public static int[] styleableH4={
      0x01010220, 0x0101048c, 0x7f0401cb, 0x7f04048c,
      0x7f04048d, 0x7f04048e, 0x7f04048f
  };
  /**
   * Twenty-four entries in ascending order, subscripts 0 to 23. Subscripts 2 to 5 hold the four
   * values that open styleableJ5.
   */
  public static int[] styleableP4={
      0x010100d4, 0x01010106, 0x010101b7, 0x010101b8,
      0x010101b9, 0x010101ba, 0x010101e5, 0x7f04005f,
      0x7f040060, 0x7f040183, 0x7f0401d4, 0x7f040288,
      0x7f04028a, 0x7f04028c, 0x7f04028d, 0x7f04028f,
      0x7f040290, 0x7f0403fd, 0x7f040441, 0x7f040465,
      0x7f040470, 0x7f0404c6, 0x7f0404c7, 0x7f04057f
  };
  /**
   * Six entries. The first two match the first two of styleableU4, and both arrays also hold
   * 0x7f0402a9, 0x7f040465 and 0x7f040470.
   */
  public static int[] styleableN4={
      0x0101000e, 0x01010113, 0x7f0400aa, 0x7f0402a9,
      0x7f040465, 0x7f040470
  };
  /**
   * Eight entries, subscripts 0 to 7.
   */
  public static int[] styleableU4={
      0x0101000e, 0x01010113, 0x7f0400c9, 0x7f0402a9,
      0x7f040462, 0x7f040465, 0x7f040470, 0x7f040492
  };
  /**
   * Eleven entries, subscripts 0 to 10.
   */
  public static int[] styleableZ4={
      0x0101020d, 0x7f04005f, 0x7f04019f, 0x7f0401a0,
      0x7f0401a1, 0x7f0401a2, 0x7f0403f2, 0x7f040432,
      0x7f0405d6, 0x7f0405d7, 0x7f0405d8
  };
  /**
   * Ten entries. The first four rise by one from 0x010101b7 to 0x010101ba.
   */
  public static int[] styleableJ5={
      0x010101b7, 0x010101b8, 0x010101b9, 0x010101ba,
      0x7f0402b3, 0x7f0402c1, 0x7f0402c2, 0x7f0402c9,
      0x7f0402ca, 0x7f0402cf
  };
  /**
   * Thirteen entries in ascending order, subscripts 0 to 12.
   */
  public static int[] styleableU5={
      0x010101e5, 0x7f0400b2, 0x7f0400cb, 0x7f0400cd,
      0x7f0400ce, 0x7f0400cf, 0x7f0400d0, 0x7f040441,
      0x7f040465, 0x7f040470, 0x7f0404bb, 0x7f0404c6,
      0x7f0404c7
  };
  /**
   * Eleven entries, subscripts 0 to 10. Subscripts 5 and 10 hold the two values of styleableW5.
   */
  public static int[] styleableF5={
      0x01010107, 0x7f0400a2, 0x7f0400a4, 0x7f0400a6,
      0x7f0400a7, 0x7f0400ad, 0x7f0400c2, 0x7f0400d2,
      0x7f0401e9, 0x7f0401f0, 0x7f0405b4
  };
  public static int[] styleableQ5={
      0x7f0401b0, 0x7f0401b2, 0x7f0401b3, 0x7f0401b5,
      0x7f0402dd
  };
  /**
   * Two entries, both also present in styleableF5. The second, 0x7f0405b4, is also the single
   * entry of styleableHa.
   */
  public static int[] styleableW5={
      0x7f0400ad, 0x7f0405b4
  };
  /**
   * Exactly the pair 0x7f040465 and 0x7f040470, which recurs inside many longer arrays in this
   * class.
   */
  public static int[] styleableZ5={
      0x7f040465, 0x7f040470
  };
  public static int[] styleableC6={
      0x7f04019e, 0x7f0404c5
  };
  /**
   * Seven entries: one run of four rising by one from 0x7f040556, then one run of three from
   * 0x7f040594.
   */
  public static int[] styleableF6={
      0x7f040556, 0x7f040557, 0x7f040558, 0x7f040559,
      0x7f040594, 0x7f040595, 0x7f040596
  };
  /**
   * Five entries. The last two match the last two of styleableT6.
   */
  public static int[] styleableN6={
      0x010104b6, 0x01010570, 0x0101057f, 0x7f040258,
      0x7f04032b
  };
  public static int[] styleableT6={
      0x01010034, 0x0101057f, 0x7f04032b
  };
  public static int[] styleableX6={
      0x7f04033f, 0x7f040341, 0x7f0403ec, 0x7f0404d0,
      0x7f040570
  };
  /**
   * Twelve entries, subscripts 0 to 11.
   */
  public static int[] styleableD6={
      0x01010155, 0x01010159, 0x010101a5, 0x7f0401f5,
      0x7f0401f6, 0x7f0401f7, 0x7f0401f8, 0x7f0401f9,
      0x7f0401fc, 0x7f04020a, 0x7f04035b, 0x7f040465
  };
  /**
   * Twenty-four entries in ascending order, subscripts 0 to 23.
   */
  public static int[] styleableQ6={
      0x7f040031, 0x7f04005f, 0x7f0401d4, 0x7f040283,
      0x7f040284, 0x7f04028b, 0x7f0402b1, 0x7f0402b2,
      0x7f0402b4, 0x7f0402b7, 0x7f0402b9, 0x7f0402ba,
      0x7f0402be, 0x7f0402bf, 0x7f0402c0, 0x7f0402cc,
      0x7f0402cd, 0x7f0402ce, 0x7f0402cf, 0x7f0402d6,
      0x7f0402d7, 0x7f0402da, 0x7f0403a4, 0x7f0403a6
  };
  /**
   * Eighteen entries in ascending order, subscripts 0 to 17.
   */
  public static int[] styleableP7={
      0x7f040101, 0x7f040171, 0x7f0401f4, 0x7f0401fb,
      0x7f0401fd, 0x7f0401fe, 0x7f04026f, 0x7f040270,
      0x7f0402bc, 0x7f0402c8, 0x7f0403a8, 0x7f040401,
      0x7f040406, 0x7f040408, 0x7f040458, 0x7f040465,
      0x7f040470, 0x7f0404cd
  };
  /**
   * Thirty-eight entries, subscripts 0 to 37, in ascending order.
   */
  public static int[] styleableG7={
      0x010100b3, 0x010100d4, 0x010100dd, 0x0101011f,
      0x7f04008a, 0x7f0401b2, 0x7f0401b3, 0x7f0401c9,
      0x7f0401d4, 0x7f0401e5, 0x7f04026f, 0x7f0402b2,
      0x7f0402b5, 0x7f0402b8, 0x7f0402b9, 0x7f0402ba,
      0x7f0402bb, 0x7f0402c0, 0x7f0402c1, 0x7f0402c2,
      0x7f0402c3, 0x7f0402c4, 0x7f0402c5, 0x7f0402c6,
      0x7f0402c7, 0x7f0402cb, 0x7f0402cd, 0x7f0402cf,
      0x7f0402d0, 0x7f0403a6, 0x7f040465, 0x7f040470,
      0x7f0404b6, 0x7f0404c9, 0x7f0404ca, 0x7f0404cb,
      0x7f0404cc, 0x7f040588
  };
  /**
   * A single entry, which is also styleableJ2[1]. Only subscript 0 is valid.
   */
  public static int[] styleableQ8={
      0x7f04037e
  };
  /**
   * Two entries, subscripts 0 and 1.
   */
  public static int[] styleableS8={
      0x7f0403ac, 0x7f0405b5
  };
  public static int[] styleableV8={
      0x7f0402ab
  };
  public static int[] styleableX8={
      0x7f04007f
  };
  /**
   * Seventeen entries in ascending order, subscripts 0 to 16.
   */
  public static int[] styleableZ8={
      0x01010034, 0x0101011f, 0x0101014f, 0x01010150,
      0x7f04005f, 0x7f0401a4, 0x7f0401a6, 0x7f0401d4,
      0x7f04025b, 0x7f040278, 0x7f040327, 0x7f040328,
      0x7f0403ec, 0x7f0404c6, 0x7f0404c7, 0x7f04053a,
      0x7f04056e
  };
  /**
   * Twenty-nine entries in ascending order, subscripts 0 to 28.
   */
  public static int[] styleableR8={
      0x01010034, 0x010100da, 0x0101011f, 0x0101014f,
      0x01010150, 0x01010220, 0x01010264, 0x7f040040,
      0x7f040041, 0x7f04004e, 0x7f040055, 0x7f04005f,
      0x7f0400f7, 0x7f04014f, 0x7f0401a5, 0x7f040260,
      0x7f04026f, 0x7f040278, 0x7f040291, 0x7f0402de,
      0x7f04042e, 0x7f04042f, 0x7f040459, 0x7f04045a,
      0x7f04045b, 0x7f0404ce, 0x7f0404d8, 0x7f0405b3,
      0x7f0405be
  };
  /**
   * Ten entries that rise by one from 0x7f04017e to 0x7f040188, with 0x7f040183 not present. That
   * gap is why there are ten values rather than eleven.
   */
  public static int[] styleableE9={
      0x7f04017e, 0x7f04017f, 0x7f040180, 0x7f040181,
      0x7f040182, 0x7f040184, 0x7f040185, 0x7f040186,
      0x7f040187, 0x7f040188
  };
  /**
   * Eleven entries. The first seven rise by one from 0x7f040172 to 0x7f040178.
   */
  public static int[] styleableP9={
      0x7f040172, 0x7f040173, 0x7f040174, 0x7f040175,
      0x7f040176, 0x7f040177, 0x7f040178, 0x7f040465,
      0x7f040470, 0x7f0404c6, 0x7f0404c7
  };
  public static int[] styleableZ9={
      0x0101011f, 0x01010120, 0x01010440, 0x7f04005f,
      0x7f040079, 0x7f04017d, 0x7f040465, 0x7f040470
  };
  /**
   * Forty-one entries in ascending order, subscripts 0 to 40.
   */
  public static int[] styleableF9={
      0x0101000e, 0x01010024, 0x010100c4, 0x01010146,
      0x010102de, 0x010102df, 0x7f0400c3, 0x7f04026d,
      0x7f04026e, 0x7f0402d5, 0x7f0402d8, 0x7f0403ad,
      0x7f040553, 0x7f040554, 0x7f040555, 0x7f04055a,
      0x7f04055b, 0x7f04055c, 0x7f040560, 0x7f040561,
      0x7f040562, 0x7f040563, 0x7f040564, 0x7f040568,
      0x7f040569, 0x7f04056a, 0x7f04056b, 0x7f04058f,
      0x7f040590, 0x7f040591, 0x7f040593, 0x7f040597,
      0x7f040598, 0x7f040599, 0x7f04059a, 0x7f04059b,
      0x7f04059c, 0x7f04059d, 0x7f04059e, 0x7f0405a0,
      0x7f0405a2
  };
  /**
   * Ten entries, subscripts 0 to 9.
   */
  public static int[] styleableUa={
      0x0101011f, 0x7f040027, 0x7f040044, 0x7f04005c,
      0x7f04005f, 0x7f040060, 0x7f0401d4, 0x7f040398,
      0x7f040465, 0x7f040470
  };
  public static int[] styleableFa={
      0x7f0405cb
  };
  /**
   * A single entry, also held by styleableW5 and as the last entry of styleableF5.
   */
  public static int[] styleableHa={
      0x7f0405b4
  };
  public static int[] styleableJa={
      0x01010002, 0x010100f2, 0x0101014f
  };
  /**
   * Twenty-seven entries. They rise by one from 0x7f0404de to 0x7f0404f3 (22 values), then
   * continue with 0x7f0404f5, 0x7f0404f6 and 0x7f0404f8 to 0x7f0404fa, for 22 + 5 = 27.
   */
  public static int[] styleableNa={
      0x7f0404de, 0x7f0404df, 0x7f0404e0, 0x7f0404e1,
      0x7f0404e2, 0x7f0404e3, 0x7f0404e4, 0x7f0404e5,
      0x7f0404e6, 0x7f0404e7, 0x7f0404e8, 0x7f0404e9,
      0x7f0404ea, 0x7f0404eb, 0x7f0404ec, 0x7f0404ed,
      0x7f0404ee, 0x7f0404ef, 0x7f0404f0, 0x7f0404f1,
      0x7f0404f2, 0x7f0404f3, 0x7f0404f5, 0x7f0404f6,
      0x7f0404f8, 0x7f0404f9, 0x7f0404fa
  };
  public static int[] styleablePb={
      0x7f040542
  };
  /**
   * Seventy-five entries in ascending order, subscripts 0 to 74. This is the longest array in the
   * class and the only one long enough for the scalar values 42 to 74 to be in-range subscripts.
   */
  public static int[] styleableRb={
      0x0101000e, 0x0101009a, 0x0101011f, 0x0101013f,
      0x01010150, 0x01010157, 0x0101015a, 0x7f040091,
      0x7f040092, 0x7f040093, 0x7f040094, 0x7f040095,
      0x7f040096, 0x7f040097, 0x7f040098, 0x7f040099,
      0x7f04009a, 0x7f04009b, 0x7f040189, 0x7f04018a,
      0x7f04018b, 0x7f04018c, 0x7f04018d, 0x7f04018e,
      0x7f040191, 0x7f040192, 0x7f0401dd, 0x7f0401de,
      0x7f0401df, 0x7f0401e0, 0x7f0401e1, 0x7f0401e2,
      0x7f0401e3, 0x7f0401e4, 0x7f0401ea, 0x7f0401eb,
      0x7f0401ec, 0x7f0401ed, 0x7f0401ee, 0x7f0401ef,
      0x7f0401f1, 0x7f0401f2, 0x7f0401fa, 0x7f040272,
      0x7f040273, 0x7f040274, 0x7f040275, 0x7f04027b,
      0x7f04027c, 0x7f04027d, 0x7f04027e, 0x7f04027f,
      0x7f04040c, 0x7f04040d, 0x7f04040e, 0x7f04040f,
      0x7f040410, 0x7f04041a, 0x7f04041b, 0x7f04041c,
      0x7f040423, 0x7f040424, 0x7f040425, 0x7f040465,
      0x7f040470, 0x7f0404af, 0x7f0404b0, 0x7f0404b1,
      0x7f0404b2, 0x7f0404b3, 0x7f0404b4, 0x7f0404b5,
      0x7f0404d5, 0x7f0404d6, 0x7f0404d7
  };
  /**
   * Three entries, subscripts 0 to 2.
   */
  public static int[] styleableNc={
      0x01010034, 0x7f0401e6, 0x7f0401e7
  };
  /**
   * Nine entries in ascending order, subscripts 0 to 8. This is the last array built during class
   * initialization.
   */
  public static int[] styleableRc={
      0x01010034, 0x01010098, 0x010100d5, 0x010100f6,
      0x0101013f, 0x01010140, 0x0101014f, 0x7f04005f,
      0x7f040482
  };
}
