package com.fenvoza.drugexam.app.model.entity;

/** Element type of V2QuestionActivity's random item lists, which are created and never filled. */
public class QuestionDetail {
}
