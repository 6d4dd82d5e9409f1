package app.model

/**
 * The "product" of a subscription; the app reads none of its keys.
 */
class Product
