package com.fennotra.news.view.meeting.menu

import androidx.lifecycle.ViewModel
import com.fennotra.news.view.meeting.repository.MessagesRepository
import com.fennotra.news.view.meeting.repository.UsersRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class MenuViewModel(messagesRepository: MessagesRepository, private val usersRepository: UsersRepository) : ViewModel()  {
  /**
   * The unread flow is obtained once, at construction.
   */
  val unread:Flow<Int> = messagesRepository.unread
  // Number of users currently in the meeting
  val users:Flow<Int> = usersRepository.users.map { it.size }

  /**
   * Read on every access, so this reflects mySelf at call time rather than at construction.
   */
  val selfUserName: String
    get() = usersRepository.mySelf.userName

  val selfUserIsHost: Boolean
    get() = usersRepository.mySelf.isHost()
}
