/*
 * String helpers that shorten text to a maximum length and pull plain text out of a marked-up
 * string.
 */
package com.ixsalin.restauration.Helper;

public class StringFunction {

    /**
     * Text longer than maxLenth is cut and gets "...", so "abcdef" with 3 gives "abc..." (six
     * characters). Null text or a negative maxLenth makes the check or the substring throw, which
     * is caught, and txt is returned unchanged.
     */
    public static String subString(String txt, int maxLenth){
        try{
            if (txt.length()>maxLenth)
                return txt.substring(0,Math.min(txt.length(),maxLenth)) +"...";
        }catch (Exception ex){ex.printStackTrace();}
        return txt;
    }

    /**
     * Same cut without the ellipsis, e.g. "abcdef" with 3 gives "abc".
     */
    public static String subStringFormatter(String txt, int maxLenth){
        try{
            if (txt.length()>maxLenth)
                return txt.substring(0,Math.min(txt.length(),maxLenth));
        }catch (Exception ex){ex.printStackTrace();}
        return txt;
    }
    /**
     * When splitting on "par" yields three or more parts, only the second part is kept, with
     * backslashes removed. Then every "'e9" becomes "é".
     */
    public static String html2text(String html) {
        String[] strings =html.split("par");
        if(strings.length>2)
            html=strings[1].replace("\\","");
        else if(strings.length>3)
            html+=strings[3].replace("\\","") +" \n";
        else if(strings.length>4)
            html+=strings[5].replace("\\","") +" \n";
        html = html.replaceAll("'e9", "é");
        return html;
    }
}
