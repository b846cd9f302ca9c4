/*
 * A FileProvider subclass that adds no behaviour beyond FileProvider's own.
 */
package com.fenveto.wxapi;

import androidx.core.content.FileProvider;

public class WeChatShareProvider extends FileProvider
{
}
