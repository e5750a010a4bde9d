package it.ixnenex.tdownloader.model;

/**
 * One entry of the side drawer menu. The three ints are resource ids: the section color, the
 * section name string and the icon drawable. tag names the section the entry opens.
 */
public class MenuAppItem
{
    private int    color_back;
    private int    name_section_resource;
    private int    src_resource;
    private String tag;

    public int getColor_back()
    {
        return color_back;
    }

    public int getName_section_resource()
    {
        return name_section_resource;
    }

    public int getSrc_resource()
    {
        return src_resource;
    }

    public String getTag()
    {
        return tag;
    }

    public void setColor_back( int color_back )
    {
        this.color_back = color_back;
    }

    public void setName_section_resource( int name_section_resource )
    {
        this.name_section_resource = name_section_resource;
    }

    public void setSrc_resource( int src_resource )
    {
        this.src_resource = src_resource;
    }

    public void setTag( String tag )
    {
        this.tag = tag;
    }
}
