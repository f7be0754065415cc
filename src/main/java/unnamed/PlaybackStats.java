/*
 * Declares seventy-five accessors, numbered 01 to 75, none taking parameters. Fifty-eight return
 * long, fifteen return String, and two, isStat31 and isStat54, return boolean. A concrete
 * implementing class has to provide every one of them, since the interface declares no default
 * bodies.
 */
package unnamed;

/**
 * Accessors for a set of statistics values.
 */
public interface PlaybackStats {
   public long getStat01();
   public long getStat02();
   public long getStat03();
   public long getStat04();
   public String getStat05();
   public long getStat06();
   public long getStat07();
   public long getStat08();
   public long getStat09();
   public long getStat10();
   public long getStat11();
   public long getStat12();
   public String getStat13();
   public long getStat14();
   public long getStat15();
   public long getStat16();
   public long getStat17();
   public String getStat18();
   public long getStat19();
   public long getStat20();
   public long getStat21();
   public long getStat22();
   public long getStat23();
   public long getStat24();
   public String getStat25();
   public long getStat26();
   public long getStat27();
   public long getStat28();
   public long getStat29();
   public long getStat30();
   /**
    * One of only two boolean accessors, so it uses the is prefix where the others use get.
    */
   public boolean isStat31();
   public String getStat32();
   public String getStat33();
   public long getStat34();
   public long getStat35();
   public String getStat36();
   public String getStat37();
   public long getStat38();
   public long getStat39();
   public long getStat40();
   public long getStat41();
   public long getStat42();
   public String getStat43();
   public long getStat44();
   public String getStat45();
   public long getStat46();
   public long getStat47();
   public long getStat48();
   public String getStat49();
   public String getStat50();
   public long getStat51();
   public long getStat52();
   public long getStat53();
   /**
    * The second boolean accessor; all other members return long or String.
    */
   public boolean isStat54();
   public long getStat55();
   public long getStat56();
   public long getStat57();
   public String getStat58();
   public long getStat59();
   public long getStat60();
   public long getStat61();
   public long getStat62();
   public long getStat63();
   public long getStat64();
   public long getStat65();
   public String getStat66();
   public long getStat67();
   public long getStat68();
   public long getStat69();
   public long getStat70();
   public long getStat71();
   public long getStat72();
   public long getStat73();
   public String getStat74();
   public long getStat75();
}
