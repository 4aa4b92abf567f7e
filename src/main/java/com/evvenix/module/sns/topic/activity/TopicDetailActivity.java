package com.evvenix.module.sns.topic.activity;

/**
 * A topic's page (rows of every type but news): extras "topic_id" and "pos" as
 * ContentDetailActivity.
 */
public class TopicDetailActivity extends ContentDetailActivity {
}
