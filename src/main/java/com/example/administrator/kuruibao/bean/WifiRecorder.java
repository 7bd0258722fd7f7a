package com.example.administrator.kuruibao.bean;

/**
 * Declares no fields. The block below is reference only, and an instance holds none of these
 * values.
 */
public class WifiRecorder {
    /* "statuscode": "C8003",
    "answerType": "4",
    "answerHex": "49 3B 01 4B B0 00 00 07 00 00 00 07 00 80 01 00 00 0a 0a 00 00 00 00 22 00 00 00 00 00 00 64 00 00 00 00 00 00 00 00 0F E6 03 00 00 00 00 E5 07 00 00 02 4C 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 1E 22",
    "protoid": "3B",
    "seqno": "01",
    "requestTime": "2017-09-08 09:49:54"
    "sent": "0",
    "commandHex":"49 78 00 93 50 00 00 07 00 00 00 07 00 80 01 00 \01 00 00 02 00 04 00 00 37 90 00 00 00 00 00 01 C9 0E 00 00 0E AE 00 00 00 00 00 00 00 41 61 BE FC AE 00 00 00 00 00 00 00 00 FF\d"
    "commandContent" : "获取表里程",
    "commandName" : "获取仪表里程",
}*/

}
