package com.dratetor.router.internal

/**
 * 顶级代理
 *
 */
abstract class BaseAgent(val agentContext: AgentContext)
