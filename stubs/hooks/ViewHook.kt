// Stand-in for an unidentified library view-helper type (probably androidx.transition's ViewUtilsBase)
// that CommonUtils implements; CommonUtils overrides nothing of it.
package hooks

interface ViewHook
