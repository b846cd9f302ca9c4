/*
 * Main-page configuration made of a title and subtitle, an advertisement (an image resource plus a
 * target URL) and a marquee entry that can carry an activity. All three nested classes are static,
 * so each can be built on its own and holds no link to a MainPageConf.
 */
package com.fenveto.common.entity;

import java.util.List;

/**
 * Description: 首页配置信息
 */
public class MainPageConf {
    private String title;
    private String subtitle;
    /**
     * adv and marquee are public and also have accessors, so they can be changed either way, and
     * both are null until set.
     */
    public Adv adv;
    public Marquee marquee;

    public Adv getAdv() {
        return adv;
    }

    public void setAdv(Adv adv) {
        this.adv = adv;
    }

    public Marquee getMarquee() {
        return marquee;
    }

    public void setMarquee(Marquee marquee) {
        this.marquee = marquee;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public static class Adv {
        private String resourceUrl;
        private String functionUrl;

        public String getFunctionUrl() {
            return functionUrl;
        }

        public void setFunctionUrl(String functionUrl) {
            this.functionUrl = functionUrl;
        }

        public String getResourceUrl() {
            return resourceUrl;
        }

        public void setResourceUrl(String resourceUrl) {
            this.resourceUrl = resourceUrl;
        }
    }

    public static class Marquee {
        /**
         * type is a plain int, and this class defines no named constants for it.
         */
        private int type;
        private String content;
        private String functionUrl;
        /**
         * resourceId and compCode are held as strings, not numbers.
         */
        private String resourceId;
        /**
         * clickElementStr defaults to an empty string, unlike the other strings, so
         * getClickElementStr returns "" rather than null when it was never set.
         */
        private String clickElementStr = "";
        private String compCode;
        /**
         * Inside Marquee the name ActivityInfo resolves to the nested class below, not to any
         * top-level ActivityInfo in the package, so code outside must write
         * MainPageConf.Marquee.ActivityInfo.
         */
        private ActivityInfo activity;

        public ActivityInfo getActivity() {
            return activity;
        }

        public void setActivity(ActivityInfo activity) {
            this.activity = activity;
        }

        public String getClickElementStr() {
            return clickElementStr;
        }

        public void setClickElementStr(String clickElementStr) {
            this.clickElementStr = clickElementStr;
        }

        public String getCompCode() {
            return compCode;
        }

        public void setCompCode(String compCode) {
            this.compCode = compCode;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getFunctionUrl() {
            return functionUrl;
        }

        public void setFunctionUrl(String functionUrl) {
            this.functionUrl = functionUrl;
        }

        public String getResourceId() {
            return resourceId;
        }

        public void setResourceId(String resourceId) {
            this.resourceId = resourceId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public static class ActivityInfo {
            private String title;
            /**
             * labelUrl is a list of URL strings and is null until set.
             */
            private List<String> labelUrl;
            private long activityId;

            public long getActivityId() {
                return activityId;
            }

            public void setActivityId(long activityId) {
                this.activityId = activityId;
            }

            public List<String> getLabelUrl() {
                return labelUrl;
            }

            public void setLabelUrl(List<String> labelUrl) {
                this.labelUrl = labelUrl;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
