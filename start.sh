#!/usr/bin/env bash
# The start: the stubs/ wallpaper server on a folder of images (stubs/images unless one is given),
# then the app from its launcher under Robolectric, which prints what the main screen shows.
set -eu
cd "$(dirname "$0")"
java stubs/server/WallpaperServer.java 8080 "${1:-stubs/images}" &
trap 'kill $!' EXIT
mvn -q -B test -Dtest=StartApp
