/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry serves: the option
 * builder. The app only creates one and keeps it; the players are configured through their setters.
 */
package com.shuyu.gsyvideoplayer.builder;

public class GSYVideoOptionBuilder {
}
