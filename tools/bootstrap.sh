#!/usr/bin/env bash
# One-time (idempotent) machine + checkout preparation; run before 'mvn test'.
set -euo pipefail
cd "$(dirname "$0")/.."
# 1. Debian's aapt (API 29) and the framework resources it links against
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ] || ! command -v unzip >/dev/null; then
  apt-get update -q && apt-get install -y -q aapt android-framework-res unzip
fi
# 2. Kotlin Android Extensions compiler plugin, re-packaged for kotlin-maven-plugin
if [ ! -f "$HOME/.m2/repository/local/build/kotlin-android-extensions-unshaded/1.7.21/kotlin-android-extensions-unshaded-1.7.21.jar" ]; then
  mvn -B -q -f tools/kotlin-android-extensions-unshaded/pom.xml install
fi
# 3. placeholders for the two system-scope AAR-class jars (tools/android-res.sh fills them during the build)
mkdir -p .android
for f in aar-classes aar-test-classes; do
  [ -f ".android/$f.jar" ] || cp "tools/placeholders/$f.jar" ".android/$f.jar"
done
