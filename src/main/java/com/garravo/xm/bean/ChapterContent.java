package com.garravo.xm.bean;

import java.io.Serializable;

/**
 * Extra of AudioPlayerActivity.show; nothing reads its members.
 */
public class ChapterContent implements Serializable {
}
