package com.zenvovo.phoneapp.data.model

/** A quiz or game of the Firestore `quiz_games` collection: its [image] and the page [url] it opens. */
data class QuizGame(var image: String = "", var url: String = "")
