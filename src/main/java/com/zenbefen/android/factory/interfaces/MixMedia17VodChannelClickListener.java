package com.zenbefen.android.factory.interfaces;

/**
 * The host of a VOD column list, handed down to the column's page; the code calls nothing on it.
 */
public interface MixMedia17VodChannelClickListener {
}
