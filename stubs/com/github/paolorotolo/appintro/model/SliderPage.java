package com.github.paolorotolo.appintro.model;

/**
 * Stand-in for AppIntro SliderPage (not served on Maven Central): what one default slide shows,
 * a title, a description, an image and a background colour, handed to
 * {@link com.github.paolorotolo.appintro.AppIntroFragment#newInstance(SliderPage)}.
 */
public class SliderPage {

    private CharSequence title;
    private CharSequence description;
    private int imageDrawable;
    private int bgColor;

    public CharSequence getTitle() {
        return title;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public CharSequence getDescription() {
        return description;
    }

    public void setDescription(CharSequence description) {
        this.description = description;
    }

    /** The drawable resource id of the slide's image; 0 for none. */
    public int getImageDrawable() {
        return imageDrawable;
    }

    public void setImageDrawable(int imageDrawable) {
        this.imageDrawable = imageDrawable;
    }

    /** The slide's background colour, as a colour int (not a resource id). */
    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }
}
