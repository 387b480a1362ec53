package com.dratetor.multibundle.protocol

/**
 * Marks the component that hosts more than one React bundle; RnComponent only holds it.
 */
interface MultiBundleProtocol
