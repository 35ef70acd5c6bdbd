package com.zenbefen.android.factory.adapter;

/**
 * The VOD list's channels: the column name list under the name the VOD list uses.
 */
public class MixMedia17VodChannelAdapter extends MixMedia17NameAdapter {
}
