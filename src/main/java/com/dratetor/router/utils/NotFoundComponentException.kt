/*
 * Exception for a component that cannot be found, carrying its title in the message.
 */
package com.dratetor.router.utils

class NotFoundComponentException(title : String = "unknown") : Exception("not found such component : $title") {

}
