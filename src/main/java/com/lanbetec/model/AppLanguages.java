/*
 * Serializable holder pairing a language's display name and code with an int flag value. The
 * constructor takes its arguments as name, flag, code, which is not the order the fields are
 * declared in.
 */
package com.lanbetec.model;

import java.io.Serializable;

public class AppLanguages implements Serializable {
    public String code;
    /**
     * Stored and returned as given; nothing here checks or interprets the number.
     */
    public int flag;
    public String langName;

    public AppLanguages(String langName, int flag, String code) {
        this.langName = langName;
        this.flag = flag;
        this.code = code;
    }


    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getFlag() {
        return this.flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getLangName() {
        return this.langName;
    }

    public void setLangName(String str) {
        this.langName = str;
    }

    @Override
    public String toString() {
        // Prints the name first, then the code, then the flag.
        return "AppLanguages{langName='" + this.langName + '\'' + ", code='" + this.code + '\'' + ", flag=" + this.flag + '}';
    }
}
