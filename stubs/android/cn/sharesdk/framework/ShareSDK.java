package cn.sharesdk.framework;

/**
 * Stand-in for the share SDK (ShareSDK): the platforms WeChat, WeChat moments, QQ, QZone, Sina
 * Weibo, DingTalk and Facebook by name. See Platform: nothing leaves the device.
 */
public class ShareSDK {

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
