/*
 * Formats numbers as fixed-width, right-aligned text. Integers get leading spaces. Decimals are
 * rounded to two or four places, with a space-padded integer part and a zero-padded fraction. The
 * public formatters build each piece with the padding helpers, which only widen a value and never
 * cut it.
 */
package velnelia.bibliotheque.Mocahy.utils;

public class StrForm {

  public String F12_4(double v){
    // The magnitude is rounded to ten-thousandths so the sign is kept apart. A value that rounds
    // to zero, such as -0.00001, prints without a minus sign.
    long t = java.lang.Math.round(java.lang.Math.abs(v)*10000);
    long dec = t % 10000;
    long izq = t / 10000;
    return  preSpaceSigned(v < 0 && t != 0, izq, 7).toString() + '.' + preZero(dec,4).toString();
  }

  /**
   * 1234.89 gives t = 123489, izq = 1234 and dec = 89, so the result is "1234.89". -3.456 gives "
   * -3.46", with the sign counted inside the four-character integer field.
   */
  public String F7_2(double v){
    long t = java.lang.Math.round(java.lang.Math.abs(v)*100);
    long dec = t % 100;
    long izq = t / 100;
    return  preSpaceSigned(v < 0 && t != 0, izq, 4).toString() + '.' + preZero(dec,2).toString();
  }

  private StringBuffer preSpaceSigned(boolean neg, long e, int nb){
    StringBuffer sDec = new StringBuffer();
    if (neg)
      sDec.append('-');
    sDec.append(e);
    // delta is negative when the text is already wider than nb, so the loop adds nothing and a
    // long integer part widens the result.
    int delta = nb - sDec.length();
    for (int i=0;i<delta;i++)
      sDec.insert(0,' ');
    return sDec;
  }

  public String I3(long e){
    StringBuffer sDec=preSpace(e,3);
    return  sDec.toString();
  }

  public String I5(long e){
     StringBuffer sDec=preSpace(e,5);
     return  sDec.toString();
   }

  protected StringBuffer  preSpace(long e,int nb){
    StringBuffer sDec =new StringBuffer();
    sDec.append(e);
    int delta= nb - sDec.length();
    for(int i=0;i<delta;i++)
      sDec.insert(0,' ');
    return sDec;

  }
   protected StringBuffer   preZero(long e,int nb){
    StringBuffer sDec =new StringBuffer();
    sDec.append(e);
    int delta= nb - sDec.length();
    for(int i=0;i<delta;i++)
       sDec.insert(0,'0');
    return sDec;
  }

   /**
    * Pads on the right instead, so 5 with nb = 3 becomes "500".
    */
   protected  StringBuffer postZero(long e,int nb){
      StringBuffer sDec =new StringBuffer();
      sDec.append(e);
      int delta= nb - sDec.length();

      for (int i=0;i<delta;i++)
        sDec.append('0');

      return sDec;
 }

  public static void main(String[] args){
    StrForm f = new StrForm();
    int i= 123;
   System.out.println("entree :" + i);
   System.out.println("formate I3 :>"+ f.I3(i)+"<");
   System.out.println("entree :" + i);
   System.out.println("formate I5 :>"+ f.I5(i)+"<");
   double d= 1234.89;
   System.out.println("entree :" + d);
   System.out.println("formate F7.2 :>"+ f.F7_2(d)+"<");
   System.out.println("entree :" + d);
   System.out.println("formate F12.4 :>"+ f.F12_4(d)+"<");


  }

}
