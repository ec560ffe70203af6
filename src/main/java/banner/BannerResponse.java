/*
 * The fields have no initializers and there is no logic, so any value the parser does not set
 * stays 0 or null, and callers read the public fields directly.
 */
package banner;

import java.util.List;

/**
 * Banner list of the discovery page, as ContentRepository parses it from banner/list.do.
 */
public class BannerResponse {
    public int code;
    public String title;
    public List<BannerItem> items;

    public static class BannerItem {
        public String id;
        public int type;
        public int subType;
        public String title;
        public String thumbUrl;
        public String url;
        public String detailUrl;
        public String targetId;
        public String categoryId;
        public String categoryName;
    }
}
