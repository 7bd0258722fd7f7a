/*
 * Orders brand entries so those whose brandnav starts with a Latin letter come first, sorted by
 * their PinYin field, with all others placed after them.
 */
package com.example.administrator.kuruibao.app;

import com.example.administrator.kuruibao.bean.PersonBean;

import java.util.Comparator;

/**
 * 品牌
 */
public class PinYinComparator implements Comparator<PersonBean> {

    @Override
    public int compare(PersonBean lhs, PersonBean rhs) {
        return sort(lhs,rhs);

    }


    private int sort(PersonBean lhs,PersonBean rhs){
        // Needs a non-empty brandnav; only its first character, uppercased, decides the group (A
        // to Z is 65 to 90).
        int lhs_ascii = lhs.brandnav.toUpperCase().charAt(0);//首字母
        int rhs_ascii = rhs.brandnav.toUpperCase().charAt(0);
        //以字母开头的排在前面
        if ((lhs_ascii >= 65) && (lhs_ascii <= 90)){//如果这个首字母是大写字母ASCII在65~90之间
            if ((rhs_ascii >= 65) && (rhs_ascii <= 90)){//A~Z
                return lhs.PinYin.compareTo(rhs.PinYin);//根据PinYin排序
            }
            return -1;//lhs < rhs
        } else {//首字母不是字母
            // A non-letter against a letter gives 1, so a brand starting with a digit goes after
            // one starting with B; two non-letters compare as equal (0).
            return ((rhs_ascii >= 65) && (rhs_ascii <= 90)) ? 1 : 0;
        }
    }
}
