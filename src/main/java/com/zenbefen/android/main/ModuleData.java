/*
 * Holds one module's settings, read from the app config once when of() runs. It is Serializable so
 * it can be put in a fragment's arguments Bundle. Each getter returns the value copied at that
 * time. Only ui can be changed afterwards.
 */
package com.zenbefen.android.main;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.util.ConvertUtils;

import java.io.Serializable;
import java.util.Map;

/**
 * The older framework's module data: the module's settings handed to its screen, read by of(sign)
 * from the app config's module (its "module_id", default the sign, and attrs "ui",
 * "listBackground", "shouldShowSlideTitle", "isOpenComment", "isOpenShare", "columnFontColor").
 */
public class ModuleData implements Serializable {
    /**
     * isOpenComment and isOpenShare keep the config's raw text, not booleans.
     */
    private String sign, module_id, ui, isOpenComment, isOpenShare, columnFontColor;
    private int listBackground;
    private boolean shouldShowSlideTitle;

    public static ModuleData of(String sign) {
        // The lookups below read this map with path keys such as "attrs/ui", each with its own
        // default.
        Map<String, String> m = ConfigureUtils.getModuleData(sign);
        ModuleData data = new ModuleData();
        data.sign = sign;
        // Without a module_id entry, the id falls back to the sign itself.
        data.module_id = ConfigureUtils.getMultiValue(m, "module_id", sign);
        data.ui = ConfigureUtils.getMultiValue(m, "attrs/ui", "");
        // Stored as a colour int converted by getMultiColor, white when the key is missing.
        data.listBackground = ConfigureUtils.getMultiColor(m, "attrs/listBackground", "#ffffff");
        // The text defaults to "1" and is then turned into a boolean by ConvertUtils.toBoolean.
        data.shouldShowSlideTitle = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(m, "attrs/shouldShowSlideTitle", "1"));
        data.isOpenComment = ConfigureUtils.getMultiValue(m, "attrs/isOpenComment", "0");
        data.isOpenShare = ConfigureUtils.getMultiValue(m, "attrs/isOpenShare", "0");
        // Kept as colour text, unlike listBackground.
        data.columnFontColor = ConfigureUtils.getMultiValue(m, "attrs/columnFontColor", "#333333");
        return data;
    }

    public String getUi() {
        return ui;
    }

    /**
     * The only setter; every other field is fixed once of() returns.
     */
    public void setUi(String ui) {
        this.ui = ui;
    }

    public String getSign() {
        return sign;
    }

    public String getModule_id() {
        return module_id;
    }

    public int getListBackground() {
        return listBackground;
    }

    public boolean getShouldShowSlideTitle() {
        return shouldShowSlideTitle;
    }

    public String getIsOpenComment() {
        return isOpenComment;
    }

    public String getIsOpenShare() {
        return isOpenShare;
    }

    public String getColumnFontColor() {
        return columnFontColor;
    }
}
