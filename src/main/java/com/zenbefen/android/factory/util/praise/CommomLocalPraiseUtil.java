/*
 * Keeps local praise records in FinalDb: onPraiseAction replaces the record for the same content
 * and module, canclePraiseAction deletes it, and checkPraise returns every record as one JSON
 * object from content id to praise count.
 */
package com.zenbefen.android.factory.util.praise;

import android.content.Context;

import com.google.gson.Gson;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;

import net.tsz.afinal.db.FinalDb;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The contents praised on this device, kept in the FinalDb (one row per content and module).
 */
public class CommomLocalPraiseUtil {

    /** A stored praise. */
    public static class PraiseBean {
        /**
         * These field names are the columns used in the where clauses below.
         */
        public String content_id, module_id, praise_num, title;
    }

    public static void onPraiseAction(Context context, FinalDb db, CloudStatisticsShareBean bean) {
        // Deleting first keeps one row per content and module pair.
        canclePraiseAction(db, bean.getId(), bean.getModule_id());
        PraiseBean praise = new PraiseBean();
        praise.content_id = bean.getId();
        praise.module_id = bean.getModule_id();
        praise.praise_num = bean.getPraise_num();
        praise.title = bean.getTitle();
        db.save(praise);
    }

    public static void canclePraiseAction(FinalDb db, String contentId, String moduleId) {
        // String.valueOf turns a null id into the text "null", so the query still runs.
        db.deleteByWhere(PraiseBean.class, "content_id=? AND module_id=?", String.valueOf(contentId), String.valueOf(moduleId));
    }

    /** The praised contents as JSON {"&lt;content_id&gt;":"&lt;praise_num&gt;",…}. */
    public static String checkPraise(FinalDb db) {
        Map<String, String> praised = new LinkedHashMap<>();
        for (PraiseBean p : db.findAll(PraiseBean.class)) {
            // Rows for the same content under different modules share a key, and the one read last
            // wins.
            praised.put(p.content_id, p.praise_num);
        }
        return new Gson().toJson(praised);
    }
}
