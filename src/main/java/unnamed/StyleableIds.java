/*
 * Holds two kinds of public static int data and no methods: single index fields whose values run
 * from 0 to 126, and int arrays of zero to seven entries. Nothing here is final, so none of these
 * are constant expressions. Callers read the current value at run time, the fields cannot serve as
 * switch case labels, and any code may reassign a field or overwrite an array element for every
 * other reader.
 */
package unnamed;

/**
 * Final, so it cannot be subclassed; it declares no constructor, so the default public one exists
 * even though every member is static.
 */
public final class StyleableIds {

    /**
     * Upper-case single-letter fields form short runs: indexE and indexF are 0 and 1, indexH
     * through indexO climb from 0 to 7, indexQ to indexS go from 1 to 3, and indexU to indexX go
     * from 0 to 3.
     */
    public static int indexA = 3;
    public static int indexA0 = 1;
    /**
     * From indexD1 = 0 to indexZ1 = 22 the suffix-1 fields rise by exactly one per letter, while
     * indexA1 and indexB1 stand apart at 4 and 5.
     */
    public static int indexA1 = 4;
    /**
     * indexA2, indexB2 and indexC2 are 25, 26 and 28, outside the later suffix-2 runs that restart
     * at 0 with indexE2, indexK2 and indexZ2.
     */
    public static int indexA2 = 25;
    /**
     * The suffix-3 fields climb from indexA3 = 11 to indexS3 = 29, one per letter, before
     * restarting at indexU3 = 0.
     */
    public static int indexA3 = 11;
    public static int indexB = 4;
    public static int indexB0 = 86;
    public static int indexB1 = 5;
    public static int indexB2 = 26;
    public static int indexB3 = 12;
    public static int indexC = 5;
    /**
     * indexC0 through indexM0 count up from 116 to 126 with no gaps; 126 is the largest value any
     * index field here holds.
     */
    public static int indexC0 = 116;

    public static int indexC2 = 28;
    public static int indexC3 = 13;
    public static int indexD0 = 117;
    public static int indexD1 = 0;
    public static int indexD3 = 14;
    public static int indexE = 0;
    public static int indexE0 = 118;
    public static int indexE1 = 1;
    public static int indexE2 = 0;
    public static int indexE3 = 15;
    public static int indexF = 1;
    public static int indexF0 = 119;
    public static int indexF1 = 2;
    public static int indexF2 = 1;
    public static int indexF3 = 16;
    public static int indexG0 = 120;
    public static int indexG1 = 3;
    public static int indexG2 = 2;
    public static int indexG3 = 17;
    public static int indexH = 0;
    public static int indexH0 = 121;
    public static int indexH1 = 4;
    public static int indexH2 = 3;
    public static int indexH3 = 18;
    public static int indexI = 1;
    public static int indexI0 = 122;
    public static int indexI1 = 5;
    public static int indexI2 = 4;
    public static int indexI3 = 19;
    public static int indexJ = 2;
    public static int indexJ0 = 123;
    public static int indexJ1 = 6;
    public static int indexJ3 = 20;
    public static int indexK = 3;
    public static int indexK0 = 124;
    public static int indexK1 = 7;
    public static int indexK2 = 0;
    public static int indexK3 = 21;
    public static int indexL = 4;
    public static int indexL0 = 125;
    public static int indexL1 = 8;
    public static int indexL2 = 1;
    public static int indexL3 = 22;
    public static int indexM = 5;
    public static int indexM0 = 126;
    public static int indexM1 = 9;
    public static int indexM2 = 2;
    public static int indexM3 = 23;
    public static int indexN = 6;
    public static int indexN1 = 10;
    public static int indexN2 = 3;
    public static int indexN3 = 24;
    public static int indexO = 7;
    /**
     * Suffix-0 values restart at indexO0 = 0, then count again from indexQ0 = 0 to indexT0 = 3 and
     * from indexV0 = 0 to indexY0 = 3.
     */
    public static int indexO0 = 0;
    public static int indexO1 = 11;
    public static int indexO2 = 4;
    public static int indexO3 = 25;
    public static int indexP1 = 12;
    public static int indexP2 = 5;
    public static int indexP3 = 26;
    public static int indexQ = 1;
    public static int indexQ0 = 0;
    public static int indexQ1 = 13;
    public static int indexQ2 = 6;
    public static int indexQ3 = 27;
    public static int indexR = 2;
    public static int indexR0 = 1;
    public static int indexR1 = 14;
    public static int indexR2 = 7;
    public static int indexR3 = 28;
    public static int indexS = 3;
    public static int indexS0 = 2;
    public static int indexS1 = 15;
    public static int indexS2 = 8;
    public static int indexS3 = 29;
    public static int indexT0 = 3;
    public static int indexT1 = 16;
    public static int indexT2 = 9;
    public static int indexU = 0;
    public static int indexU1 = 17;
    public static int indexU2 = 10;
    public static int indexU3 = 0;
    public static int indexV = 1;
    public static int indexV0 = 0;
    public static int indexV1 = 18;
    public static int indexV2 = 11;
    public static int indexV3 = 4;
    public static int indexW = 2;
    public static int indexW0 = 1;
    public static int indexW1 = 19;
    public static int indexW2 = 12;
    public static int indexX = 3;
    public static int indexX0 = 2;
    public static int indexX1 = 20;
    public static int indexX2 = 13;
    public static int indexX3 = 0;
    public static int indexY0 = 3;
    public static int indexY1 = 21;
    public static int indexY3 = 1;
    public static int indexZ = 0;
    public static int indexZ1 = 22;
    public static int indexZ2 = 0;
    public static int indexZ3 = 2;

    /**
     * Lower-case suffix-0 fields run from indexa0 = 1 to indexf0 = 6, then again from indexh0 = 1
     * to indexv0 = 15, jump to 18 at indexw0 and end at indexx0 = 19.
     */
    public static int indexa0 = 1;
    /**
     * Lower-case suffix-1 values count indexa1 to indexh1 as 0 to 7 and indexj1 to indexr1 as 0 to
     * 8, then restart at indext1 and indexw1.
     */
    public static int indexa1 = 0;
    /**
     * indexa3 to indexo3 count 1 to 15, one per letter; the run restarts at indexq3 = 0 and skips
     * 1 before indexr3 = 2.
     */
    public static int indexa3 = 1;
    /**
     * Unsuffixed lower-case values rise with gaps, for example indexe = 3, indexf = 7 and indexg =
     * 9, up to indexs = 28, so neighbouring letters are not always one apart.
     */
    public static int indexb = 0;
    public static int indexb0 = 2;

    public static int indexb1 = 1;
    public static int indexb2 = 1;
    public static int indexb3 = 2;
    /**
     * Only indexb4, indexc4 and indexd4 carry suffix 4, holding 0, 1 and 2.
     */
    public static int indexb4 = 0;
    public static int indexc = 1;
    public static int indexc0 = 3;
    public static int indexc1 = 2;

    public static int indexc2 = 5;

    public static int indexc3 = 3;
    public static int indexc4 = 1;
    public static int indexd = 2;
    public static int indexd0 = 4;
    public static int indexd1 = 3;

    public static int indexd2 = 7;
    public static int indexd3 = 4;
    public static int indexd4 = 2;
    public static int indexe = 3;
    public static int indexe0 = 5;
    public static int indexe1 = 4;

    public static int indexe2 = 8;
    public static int indexe3 = 5;
    public static int indexf = 7;
    public static int indexf0 = 6;
    public static int indexf1 = 5;
    public static int indexf3 = 6;
    public static int indexg = 9;
    public static int indexg1 = 6;
    public static int indexg2 = 0;
    public static int indexg3 = 7;
    public static int indexh = 10;
    public static int indexh0 = 1;
    public static int indexh1 = 7;
    public static int indexh2 = 2;
    public static int indexh3 = 8;
    public static int indexi = 12;
    public static int indexi0 = 2;
    public static int indexi3 = 9;
    public static int indexj = 13;
    public static int indexj0 = 3;
    public static int indexj1 = 0;
    public static int indexj2 = 0;
    public static int indexj3 = 10;
    public static int indexk = 14;
    public static int indexk0 = 4;
    public static int indexk1 = 1;
    public static int indexk2 = 1;
    public static int indexk3 = 11;
    public static int indexl = 15;
    public static int indexl0 = 5;
    public static int indexl1 = 2;
    public static int indexl3 = 12;
    public static int indexm = 17;
    public static int indexm0 = 6;
    public static int indexm1 = 3;
    public static int indexm2 = 1;
    public static int indexm3 = 13;
    public static int indexn = 20;
    public static int indexn0 = 7;
    public static int indexn1 = 4;
    public static int indexn2 = 2;
    public static int indexn3 = 14;
    public static int indexo = 22;
    public static int indexo0 = 8;
    public static int indexo1 = 5;
    public static int indexo2 = 5;
    public static int indexo3 = 15;
    public static int indexp = 25;
    public static int indexp0 = 9;
    public static int indexp1 = 6;
    public static int indexp2 = 6;
    public static int indexq = 26;
    public static int indexq0 = 10;
    public static int indexq1 = 7;
    public static int indexq2 = 12;
    public static int indexq3 = 0;
    public static int indexr = 27;
    public static int indexr0 = 11;
    public static int indexr1 = 8;
    public static int indexr2 = 13;
    public static int indexr3 = 2;
    public static int indexs = 28;
    public static int indexs0 = 12;
    public static int indexs2 = 14;
    public static int indexs3 = 3;
    public static int indext0 = 13;
    public static int indext1 = 0;
    public static int indext2 = 15;
    public static int indext3 = 4;
    public static int indexu = 0;
    public static int indexu0 = 14;
    public static int indexu1 = 1;
    /**
     * From indexu2 = 18 to indexz2 = 23 the lower-case suffix-2 fields rise by one per letter.
     */
    public static int indexu2 = 18;
    public static int indexu3 = 5;
    public static int indexv0 = 15;
    public static int indexv2 = 19;
    public static int indexv3 = 6;
    public static int indexw = 0;
    public static int indexw0 = 18;
    public static int indexw1 = 0;
    public static int indexw2 = 20;
    public static int indexw3 = 7;
    public static int indexx0 = 19;
    public static int indexx1 = 1;
    public static int indexx2 = 21;
    public static int indexx3 = 8;
    public static int indexy = 0;
    public static int indexy1 = 2;
    public static int indexy2 = 22;
    public static int indexy3 = 9;
    public static int indexz = 2;
    public static int indexz0 = 0;
    public static int indexz1 = 3;
    public static int indexz2 = 23;
    public static int indexz3 = 10;
    /**
     * Several arrays, this one included, have no entries: their length is 0, a loop over them runs
     * no times and reading any position throws ArrayIndexOutOfBoundsException.
     */
    public static int[] attrsA = new int[]{
    };

    /**
     * One-entry arrays such as this one and attrsV accept only position 0.
     */
    public static int[] attrsT = new int[]{
        16842931
    };

    public static int[] attrsV = new int[]{
        16843071
    };

    /**
     * Six entries, so positions 0 through 5 are valid; each non-empty array here lists its values
     * in ascending order.
     */
    public static int[] attrsLayoutGroup = new int[]{
        2130968662,
        2130968669,
        2130968830,
        2130969201,
        2130969812,
        2130969982
    };

    /**
     * Replacing an array field or writing into one of its elements is seen by every class that
     * reads it, since nothing here is final or copied.
     */
    public static int[] attrsTextPair = new int[]{
        2130969075,
        2130969256
    };
    public static int[] attrsG = new int[]{
    };
    /**
     * The first entry is smaller than the other three, so the ascending order puts it at position
     * 0; reordering would change which value any position reads.
     */
    public static int[] attrsInputField = new int[]{
        16843033,
        2130969772,
        2130969964,
        2130969965
    };
    public static int[] attrsSwitchItem = new int[]{
        16843074,
        2130969957,
        2130969958,
        2130969959
    };
    /**
     * With seven entries this is the longest array here, valid at positions 0 to 6.
     */
    public static int[] attrsViewBase = new int[]{
        16842804,
        16843117,
        16843118,
        16843119,
        16843120,
        16843666,
        16843667
    };
    public static int[] attrsG0 = new int[]{
    };
    public static int[] attrsY0 = new int[]{
    };
    public static int[] attrsN0 = new int[]{
        2130968634
    };

    public static int[] attrsProgressBar = new int[]{
        16843016,
        2130968773,
        2130968774,
        2130968775
    };

    public static int[] attrsRecyclerView = new int[]{
        16843015,
        2130968738,
        2130968749,
        2130968750
    };
    public static int[] attrsZ0 = new int[]{
    };
    public static int[] attrsI1 = new int[]{
    };
    public static int[] attrsMargins = new int[]{
        16843436,
        16843437
    };
    /**
     * The value at position 1, 16842960, also sits at position 0 of attrsCoordinator, so a shared
     * value does not mean a shared position.
     */
    public static int[] attrsPadding = new int[]{
        16842766,
        16842960,
        16843156,
        16843230,
        16843231,
        16843232
    };
    public static int[] attrsC1 = new int[]{
    };
    public static int[] attrsA2 = new int[]{
    };
    public static int[] attrsCardView = new int[]{
        16843126,
        16843465,
        2130969598
    };
    public static int[] attrsDividerItem = new int[]{
        2130969600,
        2130969607
    };
    public static int[] attrsL2 = new int[]{
    };
    /**
     * Position 1 holds 16843126, the same value attrsCardView holds at position 0.
     */
    public static int[] attrsToolbar = new int[]{
        16842930,
        16843126,
        16843131,
        16843362,
        2130969633
    };
    public static int[] attrsJ2 = new int[]{
    };
    public static int[] attrsY2 = new int[]{
    };
    public static int[] attrsP3 = new int[]{
    };
    /**
     * Five entries, so positions 0 through 4 are valid.
     */
    public static int[] attrsAppBar = new int[]{
        16842752,
        16842970,
        2130969602,
        2130969605,
        2130969937
    };
    public static int[] attrsChipGroup = new int[]{
        16842964,
        2130968671,
        2130968672
    };
    /**
     * Three entries, valid at positions 0 to 2.
     */
    public static int[] attrsCoordinator = new int[]{
        16842960,
        16842994,
        16842995
    };
}
