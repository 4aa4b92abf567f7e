package com.evvenix.module.sns.topic.listener;

/**
 * The screen that holds a content detail header (the header keeps it as its host).
 */
public interface IContentDetailListener {
}
