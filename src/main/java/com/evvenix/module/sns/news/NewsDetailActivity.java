package com.evvenix.module.sns.news;

import com.evvenix.module.sns.topic.activity.ContentDetailActivity;

/**
 * A news item's page (rows of type "2"): extras "topic_id" and "pos" as ContentDetailActivity.
 */
public class NewsDetailActivity extends ContentDetailActivity {
}
