#!/usr/bin/env bash
# Runs the stand-in game with the mod built here; the typed commands come on standard input.
set -euo pipefail
cd "$(dirname "$0")"
mkdir -p run
cd run
exec java -javaagent:../stubs/target/stubs.jar -cp ../target/minecrafter-1.0.0.jar:../stubs/target/stubs.jar net.minecraft.client.main.Main
