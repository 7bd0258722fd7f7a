/*
 * Holds one result row of codeid, code and codedesc; type stays null until setType is called.
 */
package com.example.administrator.kuruibao.bean;

public class CommandResultBean {
        public String codeid;
        public String code;
        public String codedesc;
        public String type=null;

        public void setType(String type) {
                this.type = type;
        }
}
