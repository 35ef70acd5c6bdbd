package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.BrowseHistoryBean;

import net.tsz.afinal.db.FinalDb;

import java.util.Comparator;
import java.util.List;

/**
 * The browse history in the FinalDb table of BrowseHistoryBean: a content opened again moves to
 * the top; the list comes newest first.
 */
public class BrowseHistoryDBUtil {
    private static long last;

    /** The time kept with a row (microseconds, each later than the one before), as sortable text. */
    private static synchronized String stamp() {
        last = Math.max(last + 1, System.currentTimeMillis() * 1000);
        return String.format("%019d", last);
    }

    public static void save(FinalDb db, String content_id, String sub_contentid, String content_fromid, String icon_url,
                            String outlink, String module_id, String title, String publish_time, String content_url,
                            String is_have_content_tuji, String is_have_content_video, String is_audio) {
        BrowseHistoryBean b = new BrowseHistoryBean();
        b.content_id = content_id;
        b.sub_contentid = sub_contentid;
        b.content_fromid = content_fromid;
        b.icon_url = icon_url;
        b.outlink = outlink;
        b.module_id = module_id;
        b.title = title;
        b.publish_time = publish_time;
        b.content_url = content_url;
        b.is_have_content_tuji = is_have_content_tuji;
        b.is_have_content_video = is_have_content_video;
        b.is_audio = is_audio;
        b.save_time = stamp();
        db.deleteByWhere(BrowseHistoryBean.class, "content_id=?", content_id);
        db.save(b);
    }

    public static List<BrowseHistoryBean> getList(FinalDb db) {
        List<BrowseHistoryBean> list = db.findAllByWhere(BrowseHistoryBean.class, null);
        list.sort(Comparator.comparing(BrowseHistoryBean::getSave_time).reversed());
        return list;
    }

    public static void clear(FinalDb db) {
        db.deleteByWhere(BrowseHistoryBean.class, null);
    }
}
