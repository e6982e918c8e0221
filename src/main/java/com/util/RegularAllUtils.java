package com.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegularAllUtils {

    public static boolean isURLRequest(String url){
        boolean searchStringLike = false;
        if(null != url){
            Pattern p = Pattern.compile("^(https|http):\\/\\/",Pattern.CASE_INSENSITIVE);
            Matcher m = p.matcher(url);
            searchStringLike = m.lookingAt() ;
        }

        return searchStringLike;
    }
}
