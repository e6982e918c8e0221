package com.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

//ArrayList<String> 与 String 之间的转换
public class LabelConverter implements PropertyConverter<ArrayList<String>, String> {

    @Override
    public ArrayList<String> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        } else {
            // split drops trailing empty strings, so "a,b," reads back as [a, b]. An empty string
            // reads back as an empty list. Labels must not contain commas.
            if (databaseValue.isEmpty()) {
                return new ArrayList<String>();
            }
            List<String> list = Arrays.asList(databaseValue.split(","));
            //List<String> 需要显示的转换为 ArrayList
            return new ArrayList<String>(list);
        }
    }
    @Override
    public String convertToDatabaseValue(ArrayList<String> entityProperty) {
        if (entityProperty == null) {
            return null;
        } else {
            StringBuilder sb = new StringBuilder();
            // Every label is followed by a comma: [a, b] becomes "a,b,". An empty list becomes "".
            for (String link : entityProperty) {
                sb.append(link);
                sb.append(",");
            }
            return sb.toString();
        }
    }
}
