package no;

public final class a_2 {
   /**
    * One shared instance of an anonymous subclass, created when the class loads.
    */
   public static final in.a_2.a_3<Object> a = new in.a_2.a_3<Object>(){};
}
