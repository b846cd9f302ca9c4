/*
 * Carries a share request as plain mutable state: two int relation values plus a nested ShareInfo
 * that holds the channel, link, image, text, type, target and flag. ShareInfo is a non-static
 * inner class, so every instance is tied to an enclosing NativeShareInfo and is built in code as
 * outer.new ShareInfo(). Its fields start with non-null defaults, so an unset ShareInfo still
 * reads back usable values; the outer object and its setters perform no checks.
 */
package com.fenveto.common.entity;

public class NativeShareInfo
{
    private int relationType;
    private int relationCode;
    /**
     * Null until setObject is called, so getObject on a fresh instance returns null.
     */
    private ShareInfo object;


    public int getRelationType()
    {
        return relationType;
    }

    public void setRelationType(int relationType)
    {
        this.relationType = relationType;
    }

    public int getRelationCode()
    {
        return relationCode;
    }

    public void setRelationCode(int relationCode)
    {
        this.relationCode = relationCode;
    }

    public ShareInfo getObject()
    {
        return object;
    }

    public void setObject(ShareInfo object)
    {
        this.object = object;
    }

    /**
     * Being an inner class, each ShareInfo keeps an implicit reference to the NativeShareInfo that
     * created it.
     */
    public class ShareInfo
    {
        /**
         * The default "0" equals the outer constant h5.
         */
        private String shareChannel = "0";
        private String url = "";
        private String imgUrl = "";
        private String title = "";
        private String desc = "";
        /**
         * The default "link" equals SHARE_LINK_TYPE.
         */
        private String type = "link";
        /**
         * Starts at TYPE_SHARE_TO_WEIFRIENDS, value 1; setShareType accepts any int, not only 1 or
         * 2.
         */
        private int shareType = TYPE_SHARE_TO_WEIFRIENDS;
        private float imgScale = 1f;
        /**
         * No initializer, so it reads 0 until set.
         */
        private int shareFlag;

        public int getShareType()
        {
            return shareType;
        }

        public void setShareType(int shareType)
        {
            this.shareType = shareType;
        }

        public String getDesc()
        {
            return desc;
        }

        public String getUrl()
        {
            return url;
        }

        public String getTitle()
        {
            return title;
        }

        public String getImgUrl()
        {
            return imgUrl;
        }

        public float getImgScale()
        {
            return imgScale;
        }

        public String getShareChannel()
        {
            return shareChannel;
        }

        public String getType()
        {
            return type;
        }

        /**
         * Setters store whatever they are given, so passing null replaces the empty-string default
         * with null.
         */
        public void setDesc(String desc)
        {
            this.desc = desc;
        }

        public void setImgScale(float mImgScale)
        {
            this.imgScale = mImgScale;
        }

        public void setImgUrl(String imgUrl)
        {
            this.imgUrl = imgUrl;
        }

        public void setShareChannel(String shareChannel)
        {
            this.shareChannel = shareChannel;
        }

        public void setTitle(String title)
        {
            this.title = title;
        }

        public void setType(String type)
        {
            this.type = type;
        }

        public void setUrl(String url)
        {
            this.url = url;
        }

        public int getShareFlag()
        {
            return shareFlag;
        }

        public void setShareFlag(int shareFlag)
        {
            this.shareFlag = shareFlag;
        }
    }

    /**
     * These two ints are the share targets that shareType is compared against.
     */
    public static final int TYPE_SHARE_TO_WEIFRIENDS = 1;//微信
    public static final int TYPE_SHARE_TO_WEICIRCLE = 2;//朋友圈

    /**
     * String values for shareChannel; h5 matches its default.
     */
    public static final String h5 = "0";
    public static final String mini = "1";
    /**
     * String values for type; SHARE_LINK_TYPE matches its default.
     */
    public static final String SHARE_LINK_TYPE = "link";
    public static final String SHARE_SCREEN_TYPE = "screen";
}
