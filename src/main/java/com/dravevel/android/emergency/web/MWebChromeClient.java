/*
 * WebChromeClient subclass with no overrides, so every callback keeps the base behaviour.
 */
package com.dravevel.android.emergency.web;

import android.webkit.WebChromeClient;

public class MWebChromeClient extends WebChromeClient {
}
