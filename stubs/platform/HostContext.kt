// Stand-in for the camera pipeline's host context.
package platform

class HostContext
