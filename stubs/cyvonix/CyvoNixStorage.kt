// Stands in for the Usercentrics SDK's request cache handed to its API clients; this stand-in caches nothing.
package cyvonix

class CyvoNixStorage
