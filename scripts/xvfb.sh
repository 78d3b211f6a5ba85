#!/bin/bash
# Sourced by the test and run scripts: starts Xvfb on display :99 unless DISPLAY already answers,
# installing it from Debian's packages when missing, and exports DISPLAY.
if [ -z "${DISPLAY:-}" ] || ! xdpyinfo >/dev/null 2>&1; then
	command -v Xvfb >/dev/null && command -v xdpyinfo >/dev/null || { apt-get update && apt-get install -y xvfb x11-utils; }
	export DISPLAY=:99
	if ! xdpyinfo >/dev/null 2>&1; then
		Xvfb :99 -screen 0 1600x1000x24 -nolisten tcp >/dev/null 2>&1 &
		for i in $(seq 1 50); do xdpyinfo >/dev/null 2>&1 && break; sleep 0.2; done
	fi
fi
