package com.zenbefen.android.main.bean;

/**
 * A module of the app's module list: its sign (module_id), title, icon and outlink.
 */
public class ModuleBean {
    private String icon, title, module_id, outlink;

    public ModuleBean(String module_id, String title, String icon, String outlink) {
        this.module_id = module_id;
        this.title = title;
        this.icon = icon;
        this.outlink = outlink;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getModule_id() {
        return module_id;
    }

    public String getOutlink() {
        return outlink;
    }
}
