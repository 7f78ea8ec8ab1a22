/*
 * Holds one text item: an id, the text, a font name and an int colour.
 */
package com.lanbetec.videostatusmaker.model;

public class JsonTextModel {

    public String id, text, fontName;
    /**
     * color is -1 until set; id, text and fontName default to null.
     */
    public int color = -1;

    public int getColor() {
        return color;
    }

    public String getFontName() {
        return fontName;
    }

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setText(String text) {
        this.text = text;
    }
}
