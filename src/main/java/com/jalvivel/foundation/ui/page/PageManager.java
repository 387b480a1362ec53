package com.jalvivel.foundation.ui.page;

/**
 * The page stack of the foundation's account screens; AccountEvent names it as the page's owner.
 */
public class PageManager {
}
