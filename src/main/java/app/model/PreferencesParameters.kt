package app.model

/**
 * The app's "preferencesParameters" block; the app reads none of its keys.
 */
class PreferencesParameters
