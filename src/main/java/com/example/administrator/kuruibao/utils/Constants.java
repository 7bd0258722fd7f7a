package com.example.administrator.kuruibao.utils;

import com.example.administrator.kuruibao.R;

/**
 * Brand logos of the car catalogue. imageId[brandid - 1] is the logo of brand brandid:
 * 1 奥迪, 2 宝马, 3 本田, 4 大众, 5 丰田, 6 现代. The logos are plain placeholders.
 */
public class Constants {

    public static int[] imageId = {
            R.drawable.logo_aodi,
            R.drawable.logo_baoma,
            R.drawable.logo_bentian,
            R.drawable.logo_dazhong,
            R.drawable.logo_fengtian,
            R.drawable.logo_xiandai
    };
}
