package com.evvenix.module.sns.topic.activity; public class TopicDetailActivity extends com.evvenix.ui.BaseActivity {}
