// Stand-in for Huawei AGConnect (com.huawei.agconnect:agconnect-core / agconnect-applinking): link description builder; the link service can't be reached from this host, so
// the "short" link it hands back is the long link built here from the prefix and the deep link.
package com.huawei.agconnect.applinking;

import android.net.Uri;

import com.huawei.hmf.tasks.Task;

public class AppLinking {
    private final Uri uri;

    private AppLinking(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public enum LinkingPreviewType {
        AppInfo, SocialInfo
    }

    public static class AndroidLinkInfo {
        private String androidDeepLink;
        private String androidPackageName;
        private AndroidOpenType openType = AndroidOpenType.AppGallery;
        private String fallbackUrl;

        public enum AndroidOpenType {
            AppGallery, LocalMarket, CustomUrl
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public String getAndroidDeepLink() {
            return androidDeepLink;
        }

        public AndroidOpenType getOpenType() {
            return openType;
        }

        public static class Builder {
            private final AndroidLinkInfo info = new AndroidLinkInfo();

            public Builder setAndroidDeepLink(String deepLink) {
                info.androidDeepLink = deepLink;
                return this;
            }

            public Builder setAndroidPackageName(String packageName) {
                info.androidPackageName = packageName;
                return this;
            }

            public Builder setOpenType(AndroidOpenType openType) {
                info.openType = openType;
                return this;
            }

            public Builder setFallbackUrl(String fallbackUrl) {
                info.fallbackUrl = fallbackUrl;
                return this;
            }

            public AndroidLinkInfo build() {
                return info;
            }
        }
    }

    public static class IOSLinkInfo {
        private String iosDeepLink;
        private String bundleId;

        public static Builder newBuilder() {
            return new Builder();
        }

        public String getIOSDeepLink() {
            return iosDeepLink;
        }

        public String getBundleId() {
            return bundleId;
        }

        public static class Builder {
            private final IOSLinkInfo info = new IOSLinkInfo();

            public Builder setIOSDeepLink(String deepLink) {
                info.iosDeepLink = deepLink;
                return this;
            }

            public Builder setBundleId(String bundleId) {
                info.bundleId = bundleId;
                return this;
            }

            public IOSLinkInfo build() {
                return info;
            }
        }
    }

    public static class Builder {
        private String uriPrefix;
        private Uri deepLink;
        private AndroidLinkInfo androidLinkInfo;
        private IOSLinkInfo iosLinkInfo;
        private LinkingPreviewType previewType = LinkingPreviewType.AppInfo;

        public Builder setUriPrefix(String uriPrefix) {
            this.uriPrefix = uriPrefix;
            return this;
        }

        public Builder setDeepLink(Uri deepLink) {
            this.deepLink = deepLink;
            return this;
        }

        public Builder setAndroidLinkInfo(AndroidLinkInfo androidLinkInfo) {
            this.androidLinkInfo = androidLinkInfo;
            return this;
        }

        public Builder setIOSLinkInfo(IOSLinkInfo iosLinkInfo) {
            this.iosLinkInfo = iosLinkInfo;
            return this;
        }

        public Builder setPreviewType(LinkingPreviewType previewType) {
            this.previewType = previewType;
            return this;
        }

        /** The long link is built locally from the prefix and the encoded deep link. */
        public AppLinking buildAppLinking() {
            if (uriPrefix == null || deepLink == null) {
                throw new IllegalArgumentException("uriPrefix and deepLink are required");
            }
            // Only the deep link becomes a query parameter here; the Android info, iOS info and
            // preview type set on this builder never reach the link, while the real SDK writes
            // them into the long link too.
            Uri uri = Uri.parse(uriPrefix).buildUpon().appendQueryParameter("deeplink", deepLink.toString()).build();
            return new AppLinking(uri);
        }

        public Task<ShortAppLinking> buildShortAppLinking() {
            // This task completes before it is returned and makes no request, unlike the SDK,
            // whose task completes only after the link service answers; listeners added later
            // still run on the main thread.
            Task<ShortAppLinking> task = new Task<>();
            if (uriPrefix == null || deepLink == null) {
                task.setException(new IllegalArgumentException("uriPrefix and deepLink are required"));
            } else {
                Uri link = buildAppLinking().getUri();
                task.setResult(new ShortAppLinking() {
                    @Override
                    public Uri getShortUrl() {
                        return link;
                    }

                    @Override
                    public Uri getTestUrl() {
                        return link;
                    }
                });
            }
            return task;
        }
    }
}
