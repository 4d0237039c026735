package com.obvedex.projects.data.services

import com.obvedex.projects.orgs.projectorgs.ProjectsOrg

/**
 * One state of the session: the organisation saved for it, or null when none is chosen yet.
 */
class SessionState(val organisation: ProjectsOrg?)
