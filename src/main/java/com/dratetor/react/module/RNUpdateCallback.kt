/*
 * Extends CheckUpdateListener with onCancel so update callers can report cancellation.
 */
package com.dratetor.react.module

import com.dratetor.router.listener.CheckUpdateListener

interface RNUpdateCallback: CheckUpdateListener {
  fun onCancel()

}
