package com.zenbefen.android.factory.manager;

import androidx.recyclerview.widget.LinearSnapHelper;

/**
 * Settles a flung carousel with an item in the centre.
 */
public class Media17CenterSnapHelper extends LinearSnapHelper {
}
