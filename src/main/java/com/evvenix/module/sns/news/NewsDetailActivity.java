package com.evvenix.module.sns.news; public class NewsDetailActivity extends com.evvenix.ui.BaseActivity {}
